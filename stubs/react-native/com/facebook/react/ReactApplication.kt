/*
 * Stand-in for React Native's ReactApplication: an Application that hands out its ReactNativeHost.
 */
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
}
