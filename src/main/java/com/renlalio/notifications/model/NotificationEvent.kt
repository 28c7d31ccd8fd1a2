package com.renlalio.notifications.model

/**
 * Holds the values carried by a mobileUtils.NotificationActionPublisher.
 *
 * For example, [notificationId] is a String on the action publisher but is an Int here.
 */
data class NotificationEvent(
    val channelId: String?,
    val notificationId: Int,
    val category: Category?,
    val action: Action = Action.None,
)
