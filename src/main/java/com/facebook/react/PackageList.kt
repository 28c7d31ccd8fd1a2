/*
 * The app's React Native packages, as React Native's autolinking lists them in a real build.
 */
package com.facebook.react

import abbott.polaris.auxiliary.AuxiliaryNativePackage
import abbott.polaris.core.CoreNativePackage
import abbott.polaris.other.OtherNativePackage
import com.renlalio.nativemediatorbridge.NativeMediatorBridgePackage
import com.tellavel.TellaVelPackage

class PackageList(private val reactNativeHost: ReactNativeHost) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf(
      CoreNativePackage(),
      AuxiliaryNativePackage(),
      OtherNativePackage(),
      TellaVelPackage(),
      NativeMediatorBridgePackage(),
    )
}
