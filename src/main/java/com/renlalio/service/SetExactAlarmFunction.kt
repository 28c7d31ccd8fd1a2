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
    override fun invoke(p1: Int, p2: Long, p3: PendingIntent) =
        alarmManager.setExactAndAllowWhileIdle(p1, p2, p3)
}
