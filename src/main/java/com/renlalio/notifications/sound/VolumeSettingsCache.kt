/*
 * Snapshot of one audio stream's minimum, maximum and current volume levels.
 */
package com.renlalio.notifications.sound

data class VolumeSettingsCache(
    val min: Int,
    val max: Int,
    val current: Int
)
