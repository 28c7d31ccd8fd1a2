/*
 * Calls vibrateHandler for a message and, only when it succeeds, republishes the message's own
 * data on an echo topic, then returns the result unchanged.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

private class VibrateEchoHandler (
    private val scope: MessageHandlerScope,
    private val topic: String,
    private val library: NotificationsLibrary
) : NotificationsEchoHandler {

    override operator fun invoke(message: Message): Result<Unit> {

        val result = library.vibrateHandler(message)

        if (result.isSuccess && result.getOrNull() is Unit) {
            // For topic vibrate the echo goes to echo:vibrate; failures publish nothing.
            val echoTopic = "echo:$topic"
            scope.mediator.publish(echoTopic, message.data)
        }

        return result

    }

}
