/*
 * Maps a wrapped handler's Result to the ByteArray reply for a message. Before converting, it logs
 * any failure with the topic name through scope's logger.
 */
package com.renlalio.notifications

import com.renlalio.mobileUtils.asVoidResponse
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

class BytesOrVoidReplyHandler2(
    private val maybeEchoed: (Message) -> Result<Any?>,
    private val scope: MessageHandlerScope,
    private val topic: String
) {
    suspend operator fun invoke(message: Message): ByteArray {
        return if (Unit::class.java == ByteArray::class.java) {
            val result = maybeEchoed(message).mapCatching { it as ByteArray }

            result.exceptionOrNull()?.let {
                scope.log.e("$topic handler failed", it)
            }

            result.getOrDefault(MEDIATOR_EMPTY_DATA)
        } else {
            // Map the handler result to a VoidResponse.
            scope.log.d("mapping handler result to a VoidResponse")
            val result = maybeEchoed(message)

            // The log call leaves the Result untouched, so the failure still reaches
            // asVoidResponse.
            result.exceptionOrNull()?.let {
                scope.log.e("$topic handler failed", it)
            }

            // Returns from invoke with the bytes that asVoidResponse produced.
            return result.asVoidResponse
        }
    }
}
