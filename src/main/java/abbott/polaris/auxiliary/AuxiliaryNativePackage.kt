/*
 * Lets React Native create the AuxiliaryNative module on demand. getModule builds a new
 * AuxiliaryNativeModule only for that exact name, and the info provider lists the same name so the
 * runtime knows the module exists before creating it.
 */
package abbott.polaris.auxiliary

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class AuxiliaryNativePackage: TurboReactPackage() {
    override fun getModule(
        name: String,
        reactContext: ReactApplicationContext
    ): NativeModule? {
        return if (name == AuxiliaryNativeModule.NAME) {
            AuxiliaryNativeModule(reactContext)
        } else {
            null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            val map: MutableMap<String, ReactModuleInfo> = HashMap()
            // The flags, in order, mean: does not override an existing module, created lazily, has
            // constants, not a C++ module, not a TurboModule.
            map[AuxiliaryNativeModule.NAME] = ReactModuleInfo(
                AuxiliaryNativeModule.NAME,
                AuxiliaryNativeModule.NAME,
                false,
                false, true,
                false,
                false
            )
            map
        }
    }
}
