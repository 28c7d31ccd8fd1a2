/*
 * Immutable snapshot of device-settings checks and per-channel notification settings. Every field
 * defaults to null, so a setting that has not been read stays distinct from false.
 */
package com.renlalio.settings

data class SettingsState(
    val isBluetoothEnabled: Boolean? = null,
    val isMediaVolumeMuted: Boolean? = null,
    val isBatteryOptimizationEnabled: Boolean? = null,
    val isNfcEnabled: Boolean? = null,
    val canOverrideDnd: Boolean? = null,
    val canScheduleExactAlarm: Boolean? = null,
    val isNetworkConnected: Boolean? = null,
    val notificationChannelStates: List<NotificationChannelState>? = null,
) {
    /**
     * One notification channel's settings, identified by name. Each flag is also nullable, so an
     * unread value shows as null.
     */
    data class NotificationChannelState(
        val name: String,
        val notificationEnabled: Boolean? = null,
        val popupEnabled: Boolean? = null,
        val lockScreenDisplayEnabled: Boolean? = null,
        val canBypassDnd: Boolean? = null,
        val isSoundSet: Boolean? = null,
    )
}
