/*
 * Reads the launch arguments: the extras of the intent that started the current activity, as a
 * map, empty when there is no activity or it was started without extras.
 */
package com.tellavel

import com.facebook.react.bridge.ReactApplicationContext

class LaunchArgumentsManager(private val context: ReactApplicationContext) {
  @Suppress("DEPRECATION")
  fun getLaunchArguments(): Map<String, Any?> {
    val extras = context.currentActivity?.intent?.extras ?: return emptyMap()
    return extras.keySet().associateWith { extras.get(it) }
  }
}
