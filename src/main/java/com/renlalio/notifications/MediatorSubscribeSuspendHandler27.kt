/*
 * Bridges a NotificationsEchoHandler to SuspendedMessageHandler for a single topic, converting the
 * handler's Result<Unit> into the ByteArray the mediator gets back and logging any failure with
 * the topic name.
 */
package com.renlalio.notifications

import com.renlalio.mobileUtils.asVoidResponse
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

@Suppress("UNCHECKED_CAST")
private class MediatorSubscribeSuspendHandler27(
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
            // The failure is logged here, yet onFailure returns the same Result, so asVoidResponse
            // still sees the failure when it forms the reply.
            maybeEchoed(message).onFailure {
                scope.log.e("$topic handler failed", it)
            }.asVoidResponse
        }
    }
}
