/*
 * Service component that keeps only the singleton component and implements the messaging service's
 * injector interface without adding any members.
 */
package com.galbemex.app

import com.galbemex.app.service.GalbeMexMessagingService_GeneratedInjector

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.internal.GeneratedComponent

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ServiceCImpl`(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`
) : GalbeMexMessagingService_GeneratedInjector, ServiceComponent, GeneratedComponent
