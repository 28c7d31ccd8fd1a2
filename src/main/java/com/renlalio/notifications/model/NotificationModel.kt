/*
 * A notification as the library presents, schedules and stores it (Gson JSON). A notification with
 * a category takes that category's notificationId and channel unless given others; without one the
 * id stays -1 (unset, replaced by a random id when presented) and the channel is "alerts".
 */
package com.renlalio.notifications.model

import com.renlalio.notifications.NotificationsLibrary
import com.renlalio.notifications.R

data class Notification(
    val title: String,
    val body: String,
    val category: Category? = null,
    var id: Int = category?.notificationId ?: -1,
    var channelName: String = category?.channel ?: NotificationsLibrary.NOTIFICATION_CHANNEL_ALERTS,
    val icon: Int = R.drawable.android_default_notification_icon,
    val sound: String? = null,
    val overrideDND: Boolean = false,
    val accessibilityText: String? = null,
    val intent: String? = null,
    val foregroundBehavior: Boolean = false,
)
