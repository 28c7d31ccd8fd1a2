/*
 * Exposes AlarmManager.setAndAllowWhileIdle as a function value, scheduling an inexact alarm that
 * may still fire in idle mode.
 */
package com.renlalio.service

import android.app.AlarmManager
import android.app.PendingIntent

internal class SetAlarmFunction(private val alarmManager: AlarmManager) : (Int, Long, PendingIntent) -> Unit {
    override fun invoke(type: Int, triggerAtMillis: Long, operation: PendingIntent) =
        alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation)
}
