/*
 * Wraps stopSoundPlayerHandler as a MessageHandler<Unit>, passing its Result straight through with
 * no echo or logging.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

private class StopSoundPlayerHandlerLambda(private val library: NotificationsLibrary) : MessageHandler<Unit> {
    override fun invoke(message: Message): Result<Unit> {
        return library.stopSoundPlayerHandler(message)
    }
}
