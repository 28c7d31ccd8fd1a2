/*
 * Runs registerCategoriesHandler on a message and, only if it succeeds, republishes the incoming
 * data on an echo topic before returning the result unchanged.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

private class RegisterCategoriesEchoHandler(
    private val scope: MessageHandlerScope,
    private val topic: String,
    private val library: NotificationsLibrary) : NotificationsEchoHandler {

    override operator fun invoke(message: Message): Result<Unit> {
        val result = library.registerCategoriesHandler(message)

        if (result.isSuccess && result.getOrNull() is Unit) {
            // A topic named categories echoes to echo:categories; a failed result publishes
            // nothing.
            val echoTopic = "echo:$topic"
            scope.mediator.publish(echoTopic, message.data)
        }

        return result

    }

}
