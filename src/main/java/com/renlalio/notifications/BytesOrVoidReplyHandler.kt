/*
 * Converts the Result of a wrapped handler function into the ByteArray reply for a message. It
 * logs any failure under the topic name first, using the logger from scope.
 */
package com.renlalio.notifications

import com.renlalio.mobileUtils.asVoidResponse
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

class BytesOrVoidReplyHandler(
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

            // Logging only observes the failure, so asVoidResponse still receives the same failed
            // Result.
            result.exceptionOrNull()?.let {
                scope.log.e("$topic handler failed", it)
            }

            // This return leaves invoke directly with the converted bytes.
            return result.asVoidResponse
        }
    }
}
