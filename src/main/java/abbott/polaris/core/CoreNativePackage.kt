/*
 * Exposes CoreNative to React Native. getModule builds a CoreNativeModuleNative only for that name
 * and returns null for any other, so the runtime can ask other packages. The info provider lists
 * the module under the same name and class name.
 */
package abbott.polaris.core

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class CoreNativePackage: TurboReactPackage() {
    override fun getModule(
        name: String,
        reactContext: ReactApplicationContext
    ): NativeModule? {
        return if (name == CoreNativeModuleNative.NAME) {
            CoreNativeModuleNative(reactContext)
        } else {
            null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            val map: MutableMap<String, ReactModuleInfo> = HashMap()
            // The module is created lazily, has constants and is not a TurboModule.
            map[CoreNativeModuleNative.NAME] = ReactModuleInfo(
                CoreNativeModuleNative.NAME, CoreNativeModuleNative.NAME, false,
                false, true, false, false
            )
            map
        }
    }
}
