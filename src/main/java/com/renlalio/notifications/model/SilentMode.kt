/*
 * Time window during which silent mode counts as active.
 */
package com.renlalio.notifications.model

data class SilentMode(
    val silentModeStartDate: Long,
    val silentModeEndDate: Long,
)
