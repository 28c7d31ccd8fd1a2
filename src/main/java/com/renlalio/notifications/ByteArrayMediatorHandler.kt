/*
 * Runs a handler expected to produce bytes and returns them as the mediator reply.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

internal suspend fun byteArrayMediatorHandler(
    maybeEchoed: (Message) -> Result<Any?>,
    scope: MessageHandlerScope,
    topic: String,
    message: Message
): ByteArray {
    val result: Result<ByteArray> = maybeEchoed(message)
        .mapCatching { it as ByteArray }
    result.exceptionOrNull()?.let { scope.log.e("$topic handler failed", it) }
    // Failure covers both handler errors and a failed cast, for example a Unit result, and either
    // yields MEDIATOR_EMPTY_DATA.
    return if (result.isFailure) {
        MEDIATOR_EMPTY_DATA
    } else result.getOrThrow()
}
