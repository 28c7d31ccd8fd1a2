/*
 * Exposes playSoundHandler as a Message-to-Result function bound to the given library.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class PlaySoundAdapter(private val library: NotificationsLibrary) : (Message) -> Result<Any?> {
    override fun invoke(message: Message): Result<Any?> {
        return library.playSoundHandler(message)
    }
}
