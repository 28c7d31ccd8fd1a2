/*
 * Exposes createChannelHandler as a Message-to-Result function bound to the given library.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class CreateChannelAdapter(private val library: NotificationsLibrary) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> {
        return library.createChannelHandler(message)
    }
}
