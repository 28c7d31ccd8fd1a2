/*
 * Singleton that keeps sound and silent-mode state across calls. Scheduling creates a new
 * ScheduleNotificationServiceImpl on every call. Presentation goes through one
 * PresentNotificationServiceImpl that shares the MediaSoundManager used later to stop sound when
 * clearing. Silent mode affects presentation only after silentModeUpdate has stored it and
 * silentToneUri is non-null. Clearing looks up the category by notification id so that only that
 * channel's sound is stopped.
 */
package com.renlalio.notifications

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.renlalio.TagWrapper
import com.renlalio.notifications.model.Category
import com.renlalio.notifications.model.Notification
import com.renlalio.notifications.model.SilentMode
import com.renlalio.notifications.model.TimeInMillisTrigger
import com.renlalio.notifications.model.asSilentNotification
import com.renlalio.notifications.model.silentModeOn
import com.renlalio.notifications.sound.MediaSoundManager

object NotificationServiceImpl : NotificationService {

    private val log = TagWrapper(com.renlalio.log, "NotificationServiceImpl")
    override var silentToneUri: String? = null
    private val mediaSoundManager = MediaSoundManager()
    private val presentationService = PresentNotificationServiceImpl(mediaSoundManager)
    /**
     * Replaced by silentModeUpdate; until then this 0L, 0L value decides what silentModeOn
     * reports.
     */
    private var silentModeInfo: SilentMode = SilentMode(0L, 0L)

    override fun scheduleNotification(
        notification: Notification,
        trigger: TimeInMillisTrigger,
        context: Context,
        notificationStorage: NotificationStorage
    ): Result<Int> {

        return ScheduleNotificationServiceImpl().schedule(
            notification = notification,
            trigger = trigger,
            context = context,
            notificationStorage = notificationStorage
        )
    }

    override fun presentNotification(
        notification: Notification,
        context: Context,
        notificationStorage: NotificationStorage
    ): Result<Int> {
        // Copied into a local so the non-null smart cast holds for the whole branch even if the
        // var is reassigned meanwhile.
        val toneUri = silentToneUri
        return if (toneUri != null) {
            // logic needed for silent mode
            val category = notification.category
            // check if notification category supports silent mode to apply to silent notification
            val notificationToPresent = if (silentModeInfo.silentModeOn && category?.supportsSilentMode == true) {
                notification.asSilentNotification(toneUri).also {
                    log.d("Presenting notification as silent notification with silentToneURI $silentToneUri")
                }
            } else {
                log.d("Presenting notification as non-silent notification with non-null silentTone URI")
                notification
            }
            // background audio is disabled only when silent mode is on and the category supports it
            val disableBackgroundAudio = silentModeInfo.silentModeOn && category?.supportsSilentMode == true
            presentationService.present(
                    notification = notificationToPresent,
                    context = context,
                    notificationStorage = notificationStorage,
                    isSilent = disableBackgroundAudio
            )
        } else {
            // With no tone URI, silent mode is ignored entirely and background audio stays
            // enabled.
            val result = presentationService.present(
                notification = notification,
                context = context,
                notificationStorage = notificationStorage,
                isSilent = false
            )
            log.d("Presenting notification with null silentToneURI")
            result
        }
    }

    override fun clearNotification(withId: Int, includeScheduled: Boolean, context: Context) {
        // Reads categories through a new NotificationStorage, not one from the caller; the first
        // category whose notificationId matches is used, or null if none does.
        val category: Category? = NotificationStorage(context).getCategories()
            .find { it.notificationId == withId }

        log.i("category to clear $category and id = $withId")

        // Also cancels any pending scheduled alarm for this id, not just the shown notification.
        if (includeScheduled) {
            clearScheduled(context, withId)
        }

        val notificationManager = ContextCompat
            .getSystemService(context, NotificationManager::class.java)
        if (notificationManager == null) {
            log.e("NotificationManager was null, can't cancel notification, id:$withId")
        } else {
            notificationManager.cancel(withId)
        }
        // Sound is stopped even when NotificationManager was null; with no matching category,
        // every channel is stopped.
        stopMediaPlayer(category?.channel, context)
    }

    private fun clearScheduled(context: Context, notificationId: Int){
        // Looks up an existing broadcast PendingIntent by this action, with the notification id as
        // request code; FLAG_NO_CREATE makes it return null instead of creating one, and then
        // nothing is cancelled.
        val intent = Intent(NotificationsLibrary.NOTIFICATION_SCHEDULE_ACTION)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (pendingIntent != null) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            // Cancelling the PendingIntent itself, after the alarm, means a later FLAG_NO_CREATE
            // lookup for this id finds nothing.
            pendingIntent.cancel()
        }
    }

    private fun stopMediaPlayer(channelId: String?, context: Context) {
        if (channelId != null) {
            mediaSoundManager.stopChannel(channelId, context)
        } else {
            mediaSoundManager.stopAllChannels(context)
        }
    }

    override fun silentModeUpdate(
        silentMode: SilentMode,
        context: Context,
    ) {
        // The value is only stored, and the context is unused; it takes effect on the next
        // presentNotification.
        this.silentModeInfo = silentMode
    }

}
