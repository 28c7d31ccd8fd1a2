/*
 * Turns an alarm broadcast into a presented notification. onReceive reads the title, body, sounds,
 * DND flag and category fields from the intent extras. It builds a Category only when both the
 * channel id and the category id are present. It then passes a Notification, under the intent's
 * notification id, and a new NotificationStorage to NotificationServiceImpl.presentNotification.
 */
package com.renlalio.notifications.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.renlalio.notifications.NotificationServiceImpl
import com.renlalio.notifications.NotificationStorage
import com.renlalio.notifications.model.Category
import com.renlalio.notifications.model.Notification

class NotificationScheduleReceiver : BroadcastReceiver() {

    /**
     * Set on every delivery with an intent and never reset here, so it stays true for this
     * instance once set.
     */
    var isAlarmTriggered = false

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        isAlarmTriggered = true

        // A missing title throws before anything is presented; a missing body becomes an empty
        // string.
        val title = intent.getStringExtra("notification_title")
            ?: throw PackageManager.NameNotFoundException("The attr notification_title was not found on the intent to schedule a alarm notification")
        val body = intent.getStringExtra("notification_body").orEmpty()
        val overrideDnd = intent.getBooleanExtra("notification_override_DND", false)
        val channelId = intent.getStringExtra("notification_channel_id")
        val notificationSound = intent.getStringExtra("notification_sound").orEmpty()
        val categorySound = intent.getStringExtra("notification_category_sound").orEmpty()
        val dismissTitle =
            intent.getStringExtra("notification_channel_custom_action_title")
        val categoryId = intent.getStringExtra("notification_category_id")
        // A missing notification id reads as 0.
        val notificationId = intent.getIntExtra("notification_notification_id", 0)
        val supportsSilentSoundMode =
            intent.getBooleanExtra("notification_category_supports_silent_sound_mode", false)
        // For example, channel id "alerts" without a category id gives a null category, so the
        // notification carries none.
        val category: Category? = if (channelId != null && categoryId != null) {
            // An empty category sound becomes null rather than an empty string, just like the
            // notification sound below.
            Category(
                id = categoryId.toString(),
                notificationId = notificationId,
                channel = channelId.toString(),
                sound = categorySound.ifEmpty { null },
                dismissTitle = dismissTitle,
                supportsSilentMode = supportsSilentSoundMode
            )
        } else {
            null
        }
        // A null context skips presentation without any error, after all extras have already been
        // read.
        if (context != null) {
            NotificationServiceImpl.presentNotification(
                Notification(
                    title = title,
                    body = body,
                    overrideDND = overrideDnd,
                    sound = notificationSound.ifEmpty { null },
                    category = category,
                    id = notificationId
                ),
                context,
                notificationStorage = NotificationStorage(context)
            )
        }
    }
}
