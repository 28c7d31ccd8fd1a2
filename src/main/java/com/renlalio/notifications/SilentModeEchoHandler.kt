/*
 * Wraps silentModeToggleHandler with the given library and returns its Result unchanged,
 * publishing through scope's mediator on success.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

// Republishes the message on the echo topic when the handler succeeds with Unit.
class SilentModeEchoHandler(private val scope: MessageHandlerScope, private val topic: String, private val library: NotificationsLibrary) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> {
        val result = library.silentModeToggleHandler(message)
        // A failure or any non-Unit value skips the echo.
        if (result.isSuccess && result.getOrNull() is Unit) {
            // For topic t the echo goes to "echo:t" and carries the original request bytes.
            scope.mediator.publish("echo:$topic", message.data)
        }
        return result
    }
}
