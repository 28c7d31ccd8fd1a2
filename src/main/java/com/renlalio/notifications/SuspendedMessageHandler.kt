/*
 * A suspending mediator handler: takes a Message and returns the reply bytes.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

interface SuspendedMessageHandler {
    suspend operator fun invoke(message: Message): ByteArray
}
