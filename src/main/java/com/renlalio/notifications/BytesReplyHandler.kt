/*
 * Turns a wrapped handler's Result into reply bytes and logs failures under the topic.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

class BytesReplyHandler(
    private val maybeEchoed: (Message) -> Result<Any?>,
    private val scope: MessageHandlerScope,
    private val topic: String
) {
    suspend operator fun invoke(message: Message): ByteArray {
        // Casting inside mapCatching turns a non-ByteArray value, such as Unit, into a failure
        // instead of a thrown exception.
        return maybeEchoed(message).mapCatching { it as ByteArray }.let { result ->
            result.exceptionOrNull()?.let {
                scope.log.e("$topic handler failed", it)
            }

            // Any failure, including a failed cast, yields MEDIATOR_EMPTY_DATA.
            result.getOrDefault(MEDIATOR_EMPTY_DATA)
        }
    }
}
