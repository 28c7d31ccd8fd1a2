/*
 * Adapts a NotificationsEchoHandler to the suspending SuspendedMessageHandler interface for one
 * topic, turning its Result<Unit> into the ByteArray reply the mediator receives and logging
 * failures under that topic.
 */
package com.renlalio.notifications

import com.renlalio.mobileUtils.asVoidResponse
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

@Suppress("UNCHECKED_CAST")
private class MediatorSubscribeSuspendHandler24(
    private val maybeEchoed: NotificationsEchoHandler,
    private val scope: MessageHandlerScope,
    private val topic: String
) : SuspendedMessageHandler {
    override suspend operator fun invoke(message: Message): ByteArray {
        val __returnType = ByteArray::class
        return if (Unit::class == __returnType) {
            val genericResponse = maybeEchoed(message).mapCatching { it as ByteArray }
            genericResponse.onFailure {
                scope.log.e("$topic handler failed", it)
            }.getOrDefault(MEDIATOR_EMPTY_DATA)
        } else {
            scope.log.d("mapping handler result to a VoidResponse")
            // onFailure only logs and returns the same Result, so a failure still reaches
            // asVoidResponse, which builds the reply from it.
            maybeEchoed(message).onFailure {
                scope.log.e("$topic handler failed", it)
            }.asVoidResponse
        }
    }
}
