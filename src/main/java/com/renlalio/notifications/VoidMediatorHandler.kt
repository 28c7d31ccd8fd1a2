/*
 * Runs a handler whose value is discarded and converts its Result into a mediator void response.
 */
package com.renlalio.notifications

import com.renlalio.mobileUtils.asVoidResponse
import com.renlalio.nativemediator.Message

internal suspend fun voidMediatorHandler(
    maybeEchoed: (Message) -> Result<Any?>,
    scope: MessageHandlerScope,
    topic: String,
    message: Message
): ByteArray {
    scope.log.d("mapping handler result to a VoidResponse")
    val result = maybeEchoed(message)
    // Failures are logged with the topic but still converted, so callers always receive a
    // response.
    result.exceptionOrNull()?.let { scope.log.e("$topic handler failed", it) }
    return result.asVoidResponse
}
