/*
 * Registers every feature library with the mediator and turns a topic name into a bridge
 * subscription for the native platform.
 */
package com.renlalio.nativemediatorbridge

import android.content.Context
import com.renlalio.Logger
import com.renlalio.credTrans.CredentialTransferLibrary
import com.renlalio.helloworld.HelloworldLibrary
import com.renlalio.nativemediator.Mediator
import com.renlalio.nativemediatorbridge.services.AppExitLibrary
import com.renlalio.notifications.NotificationsLibrary
import com.renlalio.sensorComm.SensorCommLibrary
import com.renlalio.settings.SettingsLibrary
import com.renlalio.telemetry.TelemetryNativeLibrary

internal fun installLibraries(
  mediator: Mediator,
  logger: Logger,
  getContextFun: () -> Context,
) {
  // Settings and telemetry receive a Context resolved immediately, while the sensor, notification
  // and credential libraries receive the function and resolve the Context themselves.
  HelloworldLibrary(mediator, logger)
  SettingsLibrary(mediator, logger, getContextFun())
  SensorCommLibrary(mediator, logger, getContextFun)
  NotificationsLibrary(mediator, logger, getContextFun)
  CredentialTransferLibrary(mediator, logger, getContextFun)
  TelemetryNativeLibrary(mediator, logger, getContextFun())
  AppExitLibrary(mediator, logger)
}

/**
 * Used by subscribe and unsubscribe; every subscription built here is tagged with the platform
 * "native".
 */
val String.asBridgeSubscription get() = BridgeSubscription().apply {
  Topic = this@asBridgeSubscription
  Platform = "native"
}.setResources()
