/*
 * Abstract base on ReactContextBaseJavaModule that fixes the three methods the module must
 * override.
 */
package com.tellavel

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

abstract class TellaVelSpec(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

  /**
   * Each method hands its result back only through the Promise argument, never as a return value.
   */
  abstract fun getDeviceMetadata(promise: Promise)
  abstract fun appendFile(path:String, data:String, encoding:String, promise: Promise)
  abstract fun getLaunchArguments(promise: Promise)
}
