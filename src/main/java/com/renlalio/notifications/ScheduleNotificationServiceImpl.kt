/*
 * Validates a notification and its time trigger, then registers an AlarmManager broadcast that
 * carries the notification's data as intent extras. schedule checks the category, the trigger
 * values, the sound and the channel in that order, and returns on the first failure. It then
 * derives the request id, packs the extras and chooses between a repeating, an exact or an inexact
 * alarm. The exact-or-inexact choice comes from exactAlarmPermissionGranted, which is also public
 * so callers can query it.
 */
package com.renlalio.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.renlalio.log as Log
import com.renlalio.TagWrapper
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_BODY
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CATEGORY_ID
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CATEGORY_SOUND
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CATEGORY_SUPPORTS_SILENT_MODE
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CHANNEL_DISMISS_ACTION_TITLE
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_CHANNEL_ID
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_ID
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_OVERRIDE_DND
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_REQUEST_CODE
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_SCHEDULE_ACTION
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_SOUND
import com.renlalio.notifications.NotificationsLibrary.Companion.NOTIFICATION_TITLE
import com.renlalio.notifications.model.Notification
import com.renlalio.notifications.model.TimeInMillisTrigger
import com.renlalio.notifications.model.soundUri
import java.util.Calendar

class ScheduleNotificationServiceImpl : ScheduleNotificationService {
    private val log = TagWrapper(Log, "ScheduleNotificationServiceImpl")

    override fun schedule(
        notification: Notification,
        trigger: TimeInMillisTrigger,
        context: Context,
        notificationStorage: NotificationStorage
    ): Result<Int> {
        // The early returns leave schedule directly because runCatching and with are inline.
        // Thrown errors, such as the channel lookup's Throwable or a failed AlarmManager cast,
        // become failures through getOrElse.
        return runCatching {
            with(notificationStorage) {
                // Check that category (if present) is pre-registered
                val preregisteredCategories = getCategories()
                if (notification.category != null &&
                    (notification.category !in preregisteredCategories)
                ) {
                    val errorMessage = "Invalid category: category for schedule " +
                            "notification was not pre-registered"
                    return Result.failure(Throwable(errorMessage))
                }

                // If repeat alarm is set to true, the timerInMillis value will be ignored,
                // so we just want to make sure that it is set to 0 to avoid confusion
                if (trigger.repeatAlarm) {
                    // A repeatInterval of 0 passes this check; only negative values are rejected.
                    if (trigger.repeatInterval < 0) {
                        val errorMessage = "Invalid repeat interval: When repeat alarm " +
                            "is true, repeat interval value cannot be negative"
                        return Result.failure(Throwable(errorMessage))
                    }
                    if (trigger.timerInMillis != 0L) {
                        val errorMessage = "Invalid timerInMillis: When repeat alarm is " +
                            "true, timerInMillis must be 0, alarm goes off based off of repeat " +
                            "interval value"
                            return Result.failure(Throwable(errorMessage))
                    }
                } else {
                    // Example: timerInMillis 5000 passes; 0 or -1 fails.
                    if (trigger.timerInMillis <= 0) {
                        val errorMessage = "Invalid timerInMills: When repeat alarm is " +
                            "false, timerInMillis must be > 0, alarm goes off based off of " +
                            "timerInMillis"
                        return Result.failure(Throwable(errorMessage))
                    }
                }

                // Check that sound file (if present) exists
                val result = notification.soundUri(context)
                if (result.isFailure) {
                    return Result.failure(Throwable(result.exceptionOrNull()?.message))
                }

                // Get channel
                val channels = getChannels()
                log.d("Stored channels = $channels, size = ${channels.size}")
                // The found channel is only logged, and the intent carries the category's channel
                // instead. The lookup still makes scheduling fail when neither a matching channel
                // nor a default channel is stored.
                val channel = channels.firstOrNull { it.id == notification.category?.channel }
                    ?: channels.firstOrNull { it.isDefault }
                    ?: throw Throwable(PresentNotificationService.NO_DEFAULT_CHANNEL_ERROR_MESSAGE)
                log.d("scheduling notification on: $channel")

                // Unlike present, this uses the category's notificationId and ignores
                // notification.id. Every notification in one category therefore shares one request
                // code.
                val notificationId = notification.category?.notificationId
                    ?: generateRandomIntFromRangeNotInCategories()
                // The notification's own sound comes first, then the category's sound, then "".
                // Example: a null notification sound with category sound "chime" gives "chime".
                val soundString = when {
                    !notification.sound.isNullOrEmpty() -> notification.sound
                    !notification.category?.sound.isNullOrEmpty() -> notification.category?.sound
                    else -> ""
                }

                // notificationId is stored under two keys and also serves as the PendingIntent
                // request code below.
                val alarmIntent = Intent(NOTIFICATION_SCHEDULE_ACTION).apply {
                    putExtra(NOTIFICATION_REQUEST_CODE, notificationId)
                    putExtra(NOTIFICATION_TITLE, notification.title)
                    putExtra(NOTIFICATION_BODY, notification.body)
                    putExtra(NOTIFICATION_OVERRIDE_DND, notification.overrideDND)
                    putExtra(NOTIFICATION_CHANNEL_ID, notification.category?.channel)
                    putExtra(
                        NOTIFICATION_SOUND, soundString
                    )
                    putExtra(
                        NOTIFICATION_CATEGORY_SOUND, notification.category?.sound
                    )
                    putExtra(
                        NOTIFICATION_CATEGORY_SUPPORTS_SILENT_MODE,
                        notification.category?.supportsSilentMode
                    )
                    putExtra(NOTIFICATION_CATEGORY_ID, notification.category?.id)
                    putExtra(NOTIFICATION_ID, notificationId)
                    putExtra(
                        NOTIFICATION_CHANNEL_DISMISS_ACTION_TITLE,
                        notification.category?.dismissTitle
                    )
                }
                // Same action plus same request code yields the same PendingIntent, and
                // FLAG_UPDATE_CURRENT replaces its extras. Scheduling again with an id already in
                // use therefore overwrites the earlier alarm instead of adding one. FLAG_IMMUTABLE
                // satisfies the mutability flag Android requires from API 31.
                val pendingIntent: PendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        notificationId,
                        alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                    )

                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // True below API 31, otherwise whatever canScheduleExactAlarms reports.
                val exactAlarmAllowed = exactAlarmPermissionGranted(alarmManager)
                val scheduleTimeCalendar = Calendar.getInstance()
                if (trigger.repeatAlarm) {
                    log.d("Scheduling repeating alarm")
                    // The first firing is repeatInterval milliseconds from now.
                    scheduleTimeCalendar.apply {timeInMillis += trigger.repeatInterval}
                    // The first firing happens at the computed time, and the alarm then repeats
                    // every repeatInterval milliseconds with RTC_WAKEUP.
                    alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        scheduleTimeCalendar.timeInMillis,
                        trigger.repeatInterval,
                        pendingIntent
                    )
                } else if (exactAlarmAllowed) {
                    log.d("Scheduling exact non-repeating alarm")
                    scheduleTimeCalendar.apply {timeInMillis += trigger.timerInMillis}
                    // The alarm fires at the exact time, even in Doze.
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        scheduleTimeCalendar.timeInMillis,
                        pendingIntent
                    )
                } else {
                    log.d("Scheduling inexact non-repeating alarm")
                    scheduleTimeCalendar.apply {timeInMillis += trigger.timerInMillis}
                    // Used when exact alarms are not allowed. The system may delay delivery but
                    // still fires while idle.
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        scheduleTimeCalendar.timeInMillis,
                        pendingIntent
                    )
                }

                log.d(
                    "Schedule Notification with request code=$notificationId " +
                        "title=${notification.title} " +
                        "scheduleTimeCalendar=${scheduleTimeCalendar.time} " +
                        "usingExact=$exactAlarmAllowed"
                )

                // The same id used as the request code is returned, so a caller can match it to
                // the alarm.
                return Result.success(notificationId)
            }
        }.getOrElse { Result.failure(it) }
    }

    /**
     * Build.VERSION_CODES.S is API 31. canScheduleExactAlarms exists only from there on, and older
     * versions always report true.
     */
    override fun exactAlarmPermissionGranted(alarmManager: AlarmManager): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val canScheduleExactAlarms = alarmManager.canScheduleExactAlarms()
            log.d("Can schedule exact alarms: $canScheduleExactAlarms")
            canScheduleExactAlarms
        } else {
            log.d("Can schedule exact alarms: Build version lower than 31")
            true
        }
    }
}
