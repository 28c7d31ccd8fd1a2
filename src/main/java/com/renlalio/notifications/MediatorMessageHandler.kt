/*
 * Runs a subscriber and turns its result into reply bytes, logging failures under the topic.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message

suspend fun handleMediatorMessage(
    maybeEchoed: (Message) -> Result<Any?>,
    scope: MessageHandlerScope,
    topic: String,
    message: Message,
): ByteArray = maybeEchoed(message).mapCatching {
    // Any success that is not a ByteArray, such as Unit, fails this cast, so mapCatching turns it
    // into a logged failure and the reply becomes MEDIATOR_EMPTY_DATA.
    it as ByteArray
}
    .onFailure { scope.log.e("$topic handler failed", it) }
    .getOrElse { MEDIATOR_EMPTY_DATA }
