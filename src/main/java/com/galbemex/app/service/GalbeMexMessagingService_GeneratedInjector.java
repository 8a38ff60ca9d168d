/*
 * Marker entry point installed in the service component for GalbeMexMessagingService; the Hilt
 * base class casts its generated component to this type before reading the push registrar.
 */
package com.galbemex.app.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = GalbeMexMessagingService.class)
@GeneratedEntryPoint
public interface GalbeMexMessagingService_GeneratedInjector {
}
