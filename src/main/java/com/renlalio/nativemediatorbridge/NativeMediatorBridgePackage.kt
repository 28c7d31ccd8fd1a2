/*
 * Registers NativeMediatorBridgeModule with React Native: getModule builds it only for its NAME,
 * and the info provider describes that single module.
 */
package com.renlalio.nativemediatorbridge

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeMediatorBridgePackage : TurboReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == NativeMediatorBridgeModule.NAME) NativeMediatorBridgeModule(reactContext) else null

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
    mapOf(
      NativeMediatorBridgeModule.NAME to ReactModuleInfo(
        NativeMediatorBridgeModule.NAME,
        NativeMediatorBridgeModule::class.java.name,
        false, // canOverrideExistingModule
        true, // needsEagerInit
        false, // hasConstants
        false, // isCxxModule
        false // isTurboModule
      )
    )
  }
}
