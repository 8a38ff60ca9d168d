package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * Hilt reads these names to find the application root for SingletonComponent, so they must match
 * GalbeMexApp's real package and name.
 */
@AggregatedRoot(originatingRoot = "com.galbemex.app.GalbeMexApp", originatingRootPackage = "com.galbemex.app", originatingRootSimpleNames = "GalbeMexApp", root = "com.galbemex.app.GalbeMexApp", rootAnnotation = HiltAndroidApp.class, rootComponentPackage = "dagger.hilt.components", rootComponentSimpleNames = "SingletonComponent", rootPackage = "com.galbemex.app", rootSimpleNames = "GalbeMexApp")
public class _com_galbemex_app_GalbeMexApp {
}
