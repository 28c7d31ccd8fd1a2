/*
 * The React Native module that JavaScript calls to start the bridge: install hands the React
 * context to NativeMediatorBridgeManager, setLogLevel sets the level and installs the feature
 * libraries. Loading the class loads the native bridge library.
 */
package com.renlalio.nativemediatorbridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class NativeMediatorBridgeModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  companion object {
    const val NAME = "NativeMediatorBridge"

    init {
      System.loadLibrary("nativemediatorbridge")
    }
  }

  override fun getName(): String = NAME

  @ReactMethod
  fun install() {
    NativeMediatorBridgeManager.install(reactApplicationContext)
  }

  @ReactMethod
  fun setLogLevel(level: Int) {
    NativeMediatorBridgeManager.setLogLevel(level)
  }
}
