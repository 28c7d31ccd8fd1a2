/*
 * Wraps a NotificationsEchoHandler as a SuspendedMessageHandler for a single topic, turning its
 * Result<Unit> into the ByteArray reply for the mediator and recording any failure in the log
 * under the topic name.
 */
package com.renlalio.notifications

import com.renlalio.mobileUtils.asVoidResponse
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

@Suppress("UNCHECKED_CAST")
private class MediatorSubscribeSuspendHandler30(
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
            // Because onFailure returns the same Result after logging, a failure is still passed
            // on to asVoidResponse to form the reply.
            maybeEchoed(message).onFailure {
                scope.log.e("$topic handler failed", it)
            }.asVoidResponse
        }
    }
}
