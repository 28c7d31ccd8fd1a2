/*
 * Presents a notification from a message and, only when presentation succeeds, republishes the
 * message data on the "echo:" topic.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class PresentAndEchoHandler(
    private val scope: MessageHandlerScope,
    private val topic: String,
    private val library: NotificationsLibrary
) :
    (Message) -> Result<ByteArray> {
    override fun invoke(message: Message): Result<ByteArray> {
        val presentHandler = library.presentNotificationHandler(message)
        // A failed presentation skips the echo, so listeners on "echo:$topic" see only
        // successfully presented notifications.
        if (presentHandler.isSuccess && presentHandler.getOrNull() is Unit) scope.mediator.publish(
            "echo:$topic",
            message.data
        )
        return presentHandler
    }
}
