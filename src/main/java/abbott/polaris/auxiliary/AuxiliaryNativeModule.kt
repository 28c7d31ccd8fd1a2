/*
 * Registers the AuxiliaryNative React Native module and counts how many JavaScript subscribers it
 * has. The first addListener call builds a fresh coroutine scope on the default dispatcher and
 * attaches listeners. removeListeners cancels that scope once the count drops back to zero. The
 * event emitter is looked up once, when the module is built.
 */
package abbott.polaris.auxiliary

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class AuxiliaryNativeModule(context: ReactApplicationContext) :
  AuxiliaryNativeSpec(context) {
  lateinit var scope: CoroutineScope
  private var listenerCount = 0
  var eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter?

  override fun getName() = NAME

  init {
    eventEmitter =
      context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
  }

  @ReactMethod
  override fun addListener(eventName: String?) {
    // A new scope is built for each subscription cycle because a cancelled scope cannot start more
    // work.
    if (listenerCount == 0) {
      scope = CoroutineScope(Dispatchers.Default)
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

  private fun detachEventListeners() {
    // No scope exists yet when the count reaches zero before any addListener.
    if (::scope.isInitialized) scope.cancel()
  }

  private fun attachEventListeners() {

  }


  companion object {
    const val NAME = "AuxiliaryNative"
  }
}
