/*
 * Wraps defaultSoundHandler with the given library and returns its Result unchanged, echoing
 * through scope's mediator on success.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

// Republishes the message on the echo topic when the handler succeeds with Unit.
class DefaultSoundEchoHandler(private val scope: MessageHandlerScope, private val topic: String, private val library: NotificationsLibrary) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> {
        val result = library.defaultSoundHandler(message)
        // Only a successful Unit result triggers the echo.
        if (result.isSuccess && result.getOrNull() is Unit) {
            // For topic t, publishes the original message data to "echo:t".
            scope.mediator.publish("echo:$topic", message.data)
        }
        return result
    }
}
