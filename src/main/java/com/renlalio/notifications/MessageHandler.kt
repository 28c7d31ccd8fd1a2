/*
 * A notification message handler: takes a Message and returns the handler's Result.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

interface MessageHandler<T> {
    operator fun invoke(message: Message): Result<T>
}
