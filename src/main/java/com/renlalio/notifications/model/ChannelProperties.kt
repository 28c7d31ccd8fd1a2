package com.renlalio.notifications.model

/**
 * Pairs a Channel with a flag, shouldSilentNotificationBuilder, false by default.
 */
data class ChannelProperties(
    val currentChannel: Channel,
    val shouldSilentNotificationBuilder: Boolean = false
)
