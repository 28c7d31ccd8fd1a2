/*
 * Base application that binds BootstrapMessageBusService when it is created and, once the binder
 * arrives, starts the services that subclasses choose through overridable flags. Subclasses must
 * supply the mediator. The connection callback either starts the JS task service or only
 * subscribes to foregrounding topics, optionally starts the background sensor service, and then
 * keeps the binder.
 */
package com.renlalio.service

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.renlalio.TagWrapper
import com.renlalio.nativemediator.Mediator
import com.renlalio.service.BootstrapMessageBusService.BootstrapBinder
import kotlin.properties.Delegates

abstract class NativeMediatorBridgeApplication : Application() {
    companion object {
        const val DEFAULT_LOG_TAG = "NativeMediatorBridgeApplication"
    }

    /**
     * Both flags are read inside onServiceConnected, so an override must already return its value
     * by the time binding completes.
     */
    open val autoStartJsTaskService: Boolean = true
    open val useBackgroundSensorService: Boolean = true
    private val log = TagWrapper(com.renlalio.log, DEFAULT_LOG_TAG)
    abstract val mediator: Mediator

    private var bootstrapBinder: BootstrapBinder? by Delegates.observable(null) { property, oldValue, newValue ->
        log.d("setting bootstrapBinder: oldValue:$oldValue newValue:$newValue")
    }

    private val bootstrapServiceConnection = object : ServiceConnection {


        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            log.d("onServiceConnected(name = [$name], service = [$service])")
            // A binder of any other type yields null; the error is logged and nothing is started.
            val bootstrapBinder = service as? BootstrapBinder
            if (bootstrapBinder != null) {

                if (autoStartJsTaskService) {
                    bootstrapBinder.startJsTaskService()
                } else {
                    bootstrapBinder.subscribeForegroundingTopics()
                }

                if (useBackgroundSensorService) {
                    bootstrapBinder.startBackgroundSensorService()
                }

                // The binder is stored only after the start calls, so each new connection runs
                // them again.
                this@NativeMediatorBridgeApplication.bootstrapBinder = bootstrapBinder
            } else {
                log.e("service binding was null")
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            log.d("onServiceDisconnected(name = [$name])")
        }
    }

    override fun onCreate() {
        super.onCreate()


        log.d("binding BootstrapMessageBusService")

        // BIND_AUTO_CREATE creates the service if it is not running, and BIND_IMPORTANT asks for
        // the service to be treated as important to this client.
        bindService(
            Intent(this, BootstrapMessageBusService::class.java), bootstrapServiceConnection,
            Context.BIND_IMPORTANT or Context.BIND_AUTO_CREATE
        )
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }
}
