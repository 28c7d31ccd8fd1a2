/*
 * Runs scheduleNotificationHandler with the library as receiver and returns its result unchanged,
 * with no echo.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class ScheduleNotificationSubscriber(
    private val library: NotificationsLibrary,
) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> = with(library) { scheduleNotificationHandler(message) }
}
