/*
 * Timer trigger settings; by default there is no repeat, and both the time and the interval are
 * zero.
 */
package com.renlalio.notifications.model

data class TimeInMillisTrigger(
    val repeatAlarm:Boolean = false,
    val timerInMillis:Long = 0,
    val repeatInterval:Long = 0
)
