/*
 * Declares the contract for scheduling a notification as an alarm, returning its id in a Result,
 * and for asking whether exact alarms may be used.
 */
package com.renlalio.notifications

import android.app.AlarmManager
import android.content.Context
import com.renlalio.notifications.model.Notification
import com.renlalio.notifications.model.TimeInMillisTrigger

interface ScheduleNotificationService {

    fun schedule(
        notification: Notification,
        trigger: TimeInMillisTrigger,
        context: Context,
        notificationStorage: NotificationStorage
    ): Result<Int>

    // This determines whether our app will be able to use an exact timer or an inexact timer
    // Returns true if capability is granted, false otherwise
    fun exactAlarmPermissionGranted(alarmManager: AlarmManager): Boolean
}
