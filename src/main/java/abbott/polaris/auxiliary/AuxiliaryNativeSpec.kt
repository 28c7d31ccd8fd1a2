/*
 * Base class that requires the addListener and removeListeners pair, which the JavaScript event
 * emitter calls.
 */
package abbott.polaris.auxiliary

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

abstract class AuxiliaryNativeSpec constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {
  abstract fun addListener(eventName: String?)

  abstract fun removeListeners(count: Double)
}
