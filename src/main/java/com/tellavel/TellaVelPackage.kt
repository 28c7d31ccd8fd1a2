/*
 * Registers the module with React Native. getModule builds a new TellaVelModule only when
 * asked for its exact NAME and returns null for any other name, and the info provider describes
 * that single module.
 */
package com.tellavel

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class TellaVelPackage : TurboReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == TellaVelModule.NAME) {
      TellaVelModule(reactContext)
    } else {
      null
    }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
    // Declared as a classic bridge module, neither turbo nor C++, not eagerly initialised, and
    // flagged as having constants.
    mapOf(
        TellaVelModule.NAME to ReactModuleInfo(
        TellaVelModule.NAME,
        TellaVelModule.NAME,
        false, // canOverrideExistingModule
        false, // needsEagerInit
        true, // hasConstants
        false, // isCxxModule
        false // isTurboModule
      )
    )
  }
}
