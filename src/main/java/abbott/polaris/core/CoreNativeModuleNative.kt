/*
 * Registers the CoreNative React Native module and tracks JavaScript event subscriptions. A
 * coroutine scope on the default dispatcher exists from construction, and the first addListener
 * swaps in a fresh scope and attaches listeners. That scope is cancelled when the subscription
 * count returns to zero or when the bridge invalidates the module. The context is held only
 * through a weak reference, so the module does not keep it alive.
 */
package abbott.polaris.core

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

@ReactModule(name = CoreNativeModuleNative.NAME)
class CoreNativeModuleNative(context: ReactApplicationContext) :
  CoreNativeSpec(context) {
  lateinit var scope: CoroutineScope
  private var listenerCount = 0
  var eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter?
  private var contextRef: WeakReference<ReactApplicationContext>

  override fun getName() = NAME

  init {
    eventEmitter =
      context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    contextRef = WeakReference(context)
    scope = CoroutineScope(Dispatchers.Default)
  }


  /**
   * Cancelling here as well stops coroutines that are still running when the bridge tears the
   * module down, even if JavaScript never removed its listeners.
   */
  override fun invalidate() {
    super.invalidate()
    detachEventListeners()
  }

  @ReactMethod
  override fun addListener(eventName: String?) {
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
    scope.cancel()
  }

  private fun attachEventListeners() {

  }

  companion object {
    const val NAME = "CoreNative"
  }
}
