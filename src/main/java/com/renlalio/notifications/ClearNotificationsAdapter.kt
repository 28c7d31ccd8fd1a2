/*
 * Exposes clearNotificationsHandler as a Message-to-Result function, with the constructor's
 * library bound to every call.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class ClearNotificationsAdapter(private val library: NotificationsLibrary) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> {
        return library.clearNotificationsHandler(message)
    }
}
