/*
 * Wraps promoteForegroundHandler as a suspend function object bound to one MessageHandlerScope
 * receiver.
 */
package com.renlalio.service

import com.renlalio.nativemediator.Message

internal class PromoteForegroundHandlerRef(private val receiver: MessageHandlerScope) :
    suspend (Message) -> ByteArray {
    override suspend operator fun invoke(message: Message): ByteArray {
        return receiver.promoteForegroundHandler(message)
    }
}
