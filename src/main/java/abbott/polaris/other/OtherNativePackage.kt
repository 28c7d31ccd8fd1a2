/*
 * Exposes OtherNative to React Native. getModule builds an OtherNativeModule only when asked for
 * that exact name and otherwise returns null, and the info provider lists the module under the
 * same name and class name.
 */
package abbott.polaris.other

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class OtherNativePackage: TurboReactPackage() {
    override fun getModule(
        name: String,
        reactContext: ReactApplicationContext
    ): NativeModule? {
        return if (name == OtherNativeModule.NAME) {
            OtherNativeModule(reactContext)
        } else {
            null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            val map: MutableMap<String, ReactModuleInfo> = HashMap()
            // The module is created lazily, has constants and is not a TurboModule.
            map[OtherNativeModule.NAME] = ReactModuleInfo(
                OtherNativeModule.NAME,
                OtherNativeModule.NAME,
                false,
                false, true,
                false,
                false
            )
            map
        }
    }
}
