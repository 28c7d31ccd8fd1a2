/*
 * Adapts createChannelHandler into a mediator subscriber, republishing the request data on the
 * echo topic after a Unit success and always returning the handler result.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class CreateChannelSubscriber(
    private val scope: MessageHandlerScope,
    private val topic: String,
    private val library: NotificationsLibrary,
) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> {
        val result = with(library) {
            createChannelHandler(message)
        }
        // Echo the message back only when the handler succeeded without reply data
        if (result.isSuccess && result.getOrNull() is Unit) {
            scope.mediator.publish("echo:$topic", message.data)
        }
        return result
    }
}
