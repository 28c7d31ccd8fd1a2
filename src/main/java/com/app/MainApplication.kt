/*
 * The app: binds the foreground service through NativeMediatorBridgeApplication with the JS
 * bridge's mediator, hosts React Native through MainApplicationReactNativeHost, starts Sentry and
 * registers the activity trackers that sensor communication and telemetry read.
 */
package com.app

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.renlalio.nativemediator.Mediator
import com.renlalio.nativemediatorbridge.NativeMediatorBridgeManager
import com.renlalio.sensorComm.currentActivityLifecycleCallbacks
import com.renlalio.service.NativeMediatorBridgeApplication
import com.renlalio.telemetry.telemetryLifecycleCallbacks

class MainApplication : NativeMediatorBridgeApplication(), ReactApplication {
    override val mediator: Mediator = NativeMediatorBridgeManager.mediator

    override val reactNativeHost: ReactNativeHost = MainApplicationReactNativeHost(this)

    override fun onCreate() {
        super.onCreate()
        Sentry(this)
        registerActivityLifecycleCallbacks(currentActivityLifecycleCallbacks)
        registerActivityLifecycleCallbacks(telemetryLifecycleCallbacks)
    }
}
