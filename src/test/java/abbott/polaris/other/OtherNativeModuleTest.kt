/*
 * Runs a ReactActivity through its lifecycle and checks the AppStatusEvent events that the module
 * sends to the device event emitter. While a listener is added, it sends one event per resume,
 * pause and stop. Once the last listener is removed, it sends none. The emitter's events list
 * records each event's name and data.
 */
package abbott.polaris.other

import abbott.polaris.other.events.AppStatusEvent
import com.facebook.react.ReactActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OtherNativeModuleTest {
    @Test
    fun sendsAppStatusWhileJsListens() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val module = OtherNativePackage().getModule(OtherNativeModule.NAME, context) as OtherNativeModule
        val events = context.getJSModule(RCTDeviceEventEmitter::class.java).events
        module.addListener(AppStatusEvent.NAME)
        val activity = Robolectric.buildActivity(ReactActivity::class.java).create().start()
        // Makes the built activity the context's current one before the activity resumes.
        context.onHostResume(activity.get())
        activity.resume().pause().stop()
        assertEquals(listOf(AppStatusEvent.NAME), events.map { it.eventName }.distinct())
        // Resume, pause and stop map to active, inactive and background, in that order.
        assertEquals(listOf("active", "inactive", "background"), events.map { it.data })

        module.removeListeners(1.0)
        activity.restart().resume()
        // Still three events: with no listener, the restart and resume send nothing.
        assertEquals(3, events.size)
    }

    @Test
    fun lastListenerRemovedWithNoCurrentActivityStopsStatus() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val module = OtherNativePackage().getModule(OtherNativeModule.NAME, context) as OtherNativeModule
        module.addListener(AppStatusEvent.NAME)
        module.removeListeners(1.0)
        // No activity was made current, so a full activity setup with no listener must emit
        // nothing.
        Robolectric.buildActivity(ReactActivity::class.java).setup()
        assertEquals(0, context.getJSModule(RCTDeviceEventEmitter::class.java).events.size)
    }
}
