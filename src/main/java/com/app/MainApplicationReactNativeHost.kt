/*
 * Configures the React Native host to load the "index" JS entry with the listed packages, with
 * Hermes on and developer support and the New Architecture off.
 */
package com.app

import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost

class MainApplicationReactNativeHost(application: MainApplication) : DefaultReactNativeHost(application) {
    override fun getPackages(): List<ReactPackage> = PackageList(this).packages

    override fun getJSMainModuleName(): String = "index"

    override fun getUseDeveloperSupport(): Boolean = false

    override val isNewArchEnabled: Boolean = false

    override val isHermesEnabled: Boolean? = true
}
