/*
 * Registers the OtherNative React Native module, which reports app visibility changes to
 * JavaScript. The module registers itself on the Application as an activity lifecycle observer,
 * both at construction and on the first addListener. It unregisters when the subscription count
 * reaches zero or when the module is invalidated. A resumed activity sends an "active"
 * AppStatusEvent, a paused one sends "inactive" and a stopped one sends "background", all through
 * the emitter fetched in init.
 */
package abbott.polaris.other

import abbott.polaris.other.events.AppStatusEvent
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule

@ReactModule(name = OtherNativeModule.NAME)
class OtherNativeModule(private val context: ReactApplicationContext) :
    OtherNativeSpec(context), Application.ActivityLifecycleCallbacks {
    private var listenerCount = 0
    private var eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter? = null

    override fun getName(): String {
        return NAME
    }

    override fun invalidate() {
        super.invalidate()
        detachEventListeners()
    }

    init {
        eventEmitter =
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        // The emitter must be set before attaching, because the lifecycle callbacks dereference it
        // with !!.
        attachEventListeners()
    }

    @ReactMethod
    override fun addListener(eventName: String?) {
        if (listenerCount == 0) {
            attachEventListeners()
        }
        listenerCount += 1
    }

    @ReactMethod
    override fun removeListeners(count: Double) {
        listenerCount -= count.toInt()
        if (listenerCount == 0) {
            detachEventListeners()
        }
    }

    private fun attachEventListeners() {
        // Registering twice would send each status twice; unregistering first keeps one registration.
        (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Unregisters from the same Application that attachEventListeners registered on, whether or
     * not an activity is current.
     */
    private fun detachEventListeners() {
        (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        AppStatusEvent("active").sendEvent(eventEmitter!!)
    }

    override fun onActivityPaused(activity: Activity) {
        AppStatusEvent("inactive").sendEvent(eventEmitter!!)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    /**
     * A stopped activity is no longer visible, so it reports "background" rather than "inactive".
     */
    override fun onActivityStopped(activity: Activity) {
        AppStatusEvent("background").sendEvent(eventEmitter!!)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        const val NAME = "OtherNative"
    }
}
