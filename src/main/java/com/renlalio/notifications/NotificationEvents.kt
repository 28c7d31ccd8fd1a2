/*
 * Turns notification interaction intents into NotificationEvent values and passes each to
 * notificationEventOnEach, suspending for as long as the intent flow keeps emitting.
 */
package com.renlalio.notifications

import com.renlalio.notifications.model.Action
import com.renlalio.notifications.model.NotificationEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal suspend fun NotificationsLibrary.collectNotificationEvents() {
    NotificationsLibrary.notificationInteractionIntentFlow.filter {
        // An intent passes only if its action ends with one of the registered notification
        // actions, so a prefixed action still matches; a null action never passes.
        val matched = NotificationsLibrary.notificationsActions.any { notificationAction -> it.action?.endsWith(notificationAction) == true }
        log.d("received intent with action ${it.action}, matched a notification action: $matched")
        matched
    }.map {
        val channelId = it.getStringExtra(NotificationsLibrary.NOTIFICATION_CHANNEL_ID)
        val notificationId = it.getIntExtra(NotificationsLibrary.NOTIFICATION_ID, NotificationsLibrary.NOTIFICATION_ID_UNDEFINED)
        // Missing extras default to 0 for both the notification id and the action code.
        val action = Action.fromInt(it.getIntExtra(NotificationsLibrary.NOTIFICATION_ACTION_EXTRA_NAME, Action.None.id))
        log.d("notification action received: channelId=$channelId, notificationId=$notificationId, action=$action intentAction=${it.action}")
        // Category is null when no stored category matches both the id and the channel.
        val category = notificationStorage.getCategories().firstOrNull { c -> c.notificationId == notificationId && c.channel == channelId }
        // The notification is cleared before its event is emitted.
        NotificationServiceImpl.clearNotification(notificationId, context = getContext())
        NotificationEvent(channelId = channelId, notificationId = notificationId, category = category, action = action)
    }.onEach { notificationEventOnEach(it) }.collect()
}
