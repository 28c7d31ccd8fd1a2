/*
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint: the New Architecture is never
 * loaded here, so Fabric stays off.
 */
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  val fabricEnabled: Boolean = false
}
