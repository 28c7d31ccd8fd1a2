/*
 * Builds the immutable PendingIntents attached to a notification: a click starts an activity,
 * while clearing and dismissing send broadcasts. All three go through one helper. The helper puts
 * the channel name, notification id and an Action id into extras, and uses the notification id as
 * the request code.
 */
package com.renlalio.notifications.receiver

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_ACTION_EXTRA_NAME
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CHANNEL_ID
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CLEARED_ACTION
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CLICKED_ACTION
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_DISMISS_ACTION
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_ID

import com.renlalio.notifications.model.Action
import com.renlalio.notifications.model.Notification

fun getClickedIntent(notification: Notification, context: Context): PendingIntent {
    // Only the click action is prefixed with the package name; the clear and dismiss actions are
    // plain strings.
    return getPendingIntent(
        context = context,
        notificationId = notification.id,
        channelId = notification.channelName,
        actionExtra = Action.Clicked.id,
        action = context.packageName + "." + NOTIFICATION_CLICKED_ACTION,
        getFun = PendingIntent::getActivity
    )
}

fun getClearedIntent(notification: Notification, context: Context): PendingIntent {
    return getPendingIntent(
        context = context,
        notificationId = notification.id,
        channelId = notification.channelName,
        actionExtra = Action.Clear.id,
        action = NOTIFICATION_CLEARED_ACTION,
        getFun = PendingIntent::getBroadcast
    )
}

fun getDismissedIntent(notification: Notification, context: Context): PendingIntent {
    return getPendingIntent(
        context = context,
        notificationId = notification.id,
        channelId = notification.channelName,
        actionExtra = Action.Dismiss.id,
        action = NOTIFICATION_DISMISS_ACTION,
        getFun = PendingIntent::getBroadcast
    )
}

private fun getPendingIntent(
    context: Context,
    notificationId: Int,
    channelId: String,
    actionExtra: Int,
    action: String,
    getFun: (Context, Int, Intent, Int) -> PendingIntent
): PendingIntent {
    val intent = Intent(action).apply {
        putExtra(
            NOTIFICATION_CHANNEL_ID,
            channelId
        )
        putExtra(NOTIFICATION_ID, notificationId)
        // The Action id tells the receiving side which of the three actions produced the intent,
        // since it arrives with the same channel and notification extras.
        putExtra(NOTIFICATION_ACTION_EXTRA_NAME, actionExtra)
    }

    // Extras are ignored when PendingIntents are matched, so only the action string and this
    // request code tell them apart. For example, ids 5 and 6 with the same action give two
    // separate PendingIntents.
    val requestCode = notificationId
    // With FLAG_IMMUTABLE alone, a matching existing PendingIntent is returned with its old
    // extras, and senders cannot alter the intent.
    val flags = PendingIntent.FLAG_IMMUTABLE
    return getFun(context, requestCode, intent, flags)
}
