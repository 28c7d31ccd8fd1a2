/*
 * Vibration request model, carrying only a duration as an Int.
 */
package com.renlalio.notifications.model

data class Vibrate(
    val duration: Int,
)
