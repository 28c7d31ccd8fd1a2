/*
 * The app's visibility status ("active", "inactive" or "background"), sent to JavaScript as the
 * "appStatus" event whose payload is the status string.
 */
package abbott.polaris.other.events

import abbott.polaris.other.EventUtils
import com.facebook.react.modules.core.DeviceEventManagerModule

class AppStatusEvent(val status: String) {
    fun sendEvent(eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter) {
        EventUtils.emitEvent(eventEmitter, NAME, status)
    }

    companion object {
        const val NAME = "appStatus"
    }
}
