/*
 * Adapts scheduleNotificationHandler into a mediator subscriber that always returns the handler
 * result and can also echo the request.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class ScheduleNotificationEchoSubscriber(
    private val scope: MessageHandlerScope,
    private val topic: String,
    private val library: NotificationsLibrary,
) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> {
        val result = with(library) {
            scheduleNotificationHandler(message)
        }
        // Echo the message back only when the handler succeeded without reply data
        if (result.isSuccess && result.getOrNull() is Unit) {
            // The echo goes to the subscribed topic prefixed with "echo:" and carries the
            // unchanged request bytes.
            scope.mediator.publish("echo:$topic", message.data)
        }
        return result
    }
}
