/*
 * Exposes AlarmManager.setExactAndAllowWhileIdle as a function value taking alarm type, trigger
 * time and pending intent.
 */
package com.renlalio.service

import android.app.AlarmManager
import android.app.PendingIntent

/**
 * Holding the AlarmManager lets callers schedule exact alarms that still fire in idle mode without
 * a direct dependency.
 */
internal class SetExactAlarmFunction(private val alarmManager: AlarmManager) : (Int, Long, PendingIntent) -> Unit {
    override fun invoke(type: Int, triggerAtMillis: Long, operation: PendingIntent) =
        alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation)
}
