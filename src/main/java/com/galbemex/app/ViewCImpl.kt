/*
 * Empty view component that implements both the plain view and view-with-fragment component
 * interfaces.
 */
package com.galbemex.app

import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.internal.GeneratedComponent

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewCImpl` : ViewComponent,
    GeneratedComponent, ViewWithFragmentComponent
