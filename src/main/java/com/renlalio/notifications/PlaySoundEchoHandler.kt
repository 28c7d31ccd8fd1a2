/*
 * Wraps playSoundHandler with the given library and hands back its Result as is, publishing
 * through scope's mediator on success.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

// Republishes the message on the echo topic when the handler succeeds with Unit.
class PlaySoundEchoHandler(private val scope: MessageHandlerScope, private val topic: String, private val library: NotificationsLibrary) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> {
        val result = library.playSoundHandler(message)
        // Failed results and non-Unit values are returned without an echo.
        if (result.isSuccess && result.getOrNull() is Unit) {
            // With topic t, the echo topic is "echo:t" and the payload is the unchanged request
            // data.
            scope.mediator.publish("echo:$topic", message.data)
        }
        return result
    }
}
