/*
 * Gathers device and app details for JavaScript through a React Native module whose methods each
 * settle a Promise. getDeviceMetadata calls the private helpers for device name, emulator check,
 * package name and version fields, and packs their results into one map. Each helper turns
 * failures into "unknown", so that promise is always resolved. getLaunchArguments passes on the
 * map from a LaunchArgumentsManager built once per module, and appendFile always rejects on this
 * platform.
 */
package com.tellavel

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

class TellaVelModule(context:ReactApplicationContext): TellaVelSpec(context){
  /**
   * Built once from the module's context at construction, so every getLaunchArguments call on this
   * instance reads through the same manager.
   */
  private val launchArgumentsManager = LaunchArgumentsManager(reactApplicationContext)

  override fun getName(): String = NAME

  /**
   * Recomputed on every read by testing Build strings in order and returning true at the first
   * match. For example, HARDWARE "ranchu" hits the goldfish/ranchu/vbox86 branch. Some checks
   * lowercase the field first, while the others are case-sensitive.
   */
  private val isSimulator: Boolean
      get() {
          if (Build.FINGERPRINT.startsWith("generic")) {
              return true
          } else if (Build.FINGERPRINT.startsWith("unknown")) {
              return true
          } else if (Build.MODEL.contains("google_sdk")) {
              return true
          } else if (Build.MODEL.lowercase().contains("droid4x")) {
              return true
          } else if (Build.MODEL.contains("Emulator")) {
              return true
          } else if (Build.MODEL.contains("Android SDK built for x86")) {
              return true
          } else if (Build.MANUFACTURER.contains("Genymotion")) {
              return true
          } else if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || Build.HARDWARE.contains("vbox86")) {
              return true
          } else if (Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("simulator")) {
              return true
          } else if (Build.BOARD.lowercase().contains("nox") || Build.BOOTLOADER.lowercase().contains("nox") || Build.HARDWARE.lowercase()
                  .contains("nox") || Build.PRODUCT.lowercase().contains("nox")
          ) {
              return true
          }
          // This last check needs both BRAND and DEVICE to start with "generic"; only one of them
          // matching gives false.
          return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
      }

  /**
   * Tries the Secure "bluetooth_name" setting only on SDK levels up to S, then the Global
   * "device_name" setting. A null from both, or any exception from either lookup, yields
   * "unknown".
   */
  private fun getDeviceName(): String {
      try {
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
              val bluetoothName: String? =
                  Settings.Secure.getString(reactApplicationContext.contentResolver, "bluetooth_name")
              if (bluetoothName != null) {
                  return bluetoothName
              }
          }
          val deviceName: String? =
              Settings.Global.getString(reactApplicationContext.contentResolver, "device_name")
          if (deviceName != null) {
              return deviceName
          }
      } catch (e: Exception) {
          // falls back to "unknown"
      }
      return "unknown"
  }

  private fun getPackageName(): String {
      return reactApplicationContext.packageName
  }

  private fun getAppVersion(): String {
      return try {
          val packageInfo: PackageInfo = reactApplicationContext.packageManager.getPackageInfo(
              reactApplicationContext.packageName,
              0
          )
          // A package without a versionName also reports "unknown", the same value the lookup
          // failure below returns.
          packageInfo.versionName ?: "unknown"
      } catch (ex: PackageManager.NameNotFoundException) {
          ex.printStackTrace()
          "unknown"
      }
  }

  private fun getAppVersionCode(): String {
      return try {
          val packageInfo: PackageInfo = reactApplicationContext.packageManager.getPackageInfo(
              reactApplicationContext.packageName,
              0
          )
          // The long version code becomes a decimal string, so 42 turns into "42", matching the
          // String type of the other fields.
          packageInfo.longVersionCode.toString()
      } catch (ex: PackageManager.NameNotFoundException) {
          ex.printStackTrace()
          "unknown"
      }
  }

  @ReactMethod
  override fun getDeviceMetadata(promise:Promise){
    // LinkedHashMap keeps insertion order, so the keys are handed to makeNativeMap in the order
    // they are written below.
    val data = LinkedHashMap<String, Any?>();
    data["deviceId"] = Build.BOARD;
    data["deviceModel"] = Build.MODEL;
    data["deviceName"] = getDeviceName()
    data["isSimulator"] = isSimulator
    data["systemName"] = "Android"
    data["systemVersion"] = Build.VERSION.RELEASE;
    data["appName"] = getPackageName()
    data["appVersion"] = getAppVersion()
    data["appBuildNumber"] = getAppVersionCode()

    promise.resolve(Arguments.makeNativeMap(data));
  }

  @ReactMethod
  override fun getLaunchArguments(promise: Promise){
      promise.resolve(Arguments.makeNativeMap(this.launchArgumentsManager.getLaunchArguments()))
  }

  @ReactMethod
  override fun appendFile(path:String, data:String, encoding:String, promise:Promise){
    // Rejects every call with a fixed code and a message that points callers to another
    // file-system module's appendFile.
    promise.reject("Error! Not existing implementation", "The appendFile method from the ADC RN Performance Tool Core should only be used on iOS! Use appendFile method from the existing FileSystem module.")
  }

  companion object {
    const val NAME = "TellaVel"
  }
}
