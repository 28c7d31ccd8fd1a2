/*
 * Lets a NotificationsEchoHandler serve as a suspending SuspendedMessageHandler for one topic,
 * mapping its Result<Unit> to the ByteArray reply sent back through the mediator and logging
 * failures tagged with the topic.
 */
package com.renlalio.notifications

import com.renlalio.mobileUtils.asVoidResponse
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

@Suppress("UNCHECKED_CAST")
private class MediatorSubscribeSuspendHandler3(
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
            // onFailure logs and hands back the very same Result, so asVoidResponse receives the
            // failure too and builds the reply from it.
            maybeEchoed(message).onFailure {
                scope.log.e("$topic handler failed", it)
            }.asVoidResponse
        }
    }
}
