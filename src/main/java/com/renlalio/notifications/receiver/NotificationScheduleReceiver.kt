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
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_BODY
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CATEGORY_ID
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CATEGORY_SOUND
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CATEGORY_SUPPORTS_SILENT_MODE
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CHANNEL_DISMISS_ACTION_TITLE
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CHANNEL_ID
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_ID
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_ID_UNDEFINED
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_OVERRIDE_DND
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_SOUND
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_TITLE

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
        val title = intent.getStringExtra(NOTIFICATION_TITLE)
            ?: throw PackageManager.NameNotFoundException("The attr notification_title was not found on the intent to schedule a alarm notification")
        val body = intent.getStringExtra(NOTIFICATION_BODY).orEmpty()
        val overrideDnd = intent.getBooleanExtra(NOTIFICATION_OVERRIDE_DND, false)
        val channelId = intent.getStringExtra(NOTIFICATION_CHANNEL_ID)
        val notificationSound = intent.getStringExtra(NOTIFICATION_SOUND).orEmpty()
        val categorySound = intent.getStringExtra(NOTIFICATION_CATEGORY_SOUND).orEmpty()
        val dismissTitle =
            intent.getStringExtra(NOTIFICATION_CHANNEL_DISMISS_ACTION_TITLE)
        val categoryId = intent.getStringExtra(NOTIFICATION_CATEGORY_ID)
        // A missing notification id reads as 0.
        val notificationId = intent.getIntExtra(NOTIFICATION_ID, NOTIFICATION_ID_UNDEFINED)
        val supportsSilentSoundMode =
            intent.getBooleanExtra(NOTIFICATION_CATEGORY_SUPPORTS_SILENT_MODE, false)
        // For example, channel id "alerts" without a category id gives a null category, so the
        // notification carries none.
        val category: Category? = if (channelId != null && categoryId != null) {
            // An empty category sound becomes null rather than an empty string, just like the
            // notification sound below.
            Category(
                id = categoryId,
                notificationId = notificationId,
                channel = channelId,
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
