/*
 * Sends a named event and its payload to JavaScript, and does nothing when the emitter is null.
 */
package abbott.polaris.other

import com.facebook.react.modules.core.DeviceEventManagerModule

object EventUtils {
    fun emitEvent(eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter?, name: String, payload: Any) {
        if (eventEmitter != null) {
            eventEmitter.emit(name, payload)
        }
    }
}
