/*
 * Adapts NotificationsLibrary notification presentation into a message handler that never echoes.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class PresentHandler(private val library: NotificationsLibrary) : (Message) -> Result<ByteArray> {
    override fun invoke(message: Message) = library.presentNotificationHandler(message)
}
