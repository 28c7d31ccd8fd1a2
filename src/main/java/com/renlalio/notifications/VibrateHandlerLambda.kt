/*
 * Exposes vibrateHandler as a MessageHandler<Unit>, returning its Result directly without echoing
 * or logging.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

private class VibrateHandlerLambda(private val library: NotificationsLibrary) : MessageHandler<Unit> {
    override fun invoke(message: Message): Result<Unit> {
        return library.vibrateHandler(message)
    }
}
