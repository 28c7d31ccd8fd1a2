/*
 * Gives a message handler its logger, coroutine scope and mediator, plus calls to check, enter or
 * leave the foreground service state.
 */
package com.renlalio.service

import com.renlalio.Logger
import com.renlalio.nativemediator.Mediator
import com.renlalio.notifications.model.Notification
import kotlinx.coroutines.CoroutineScope

interface MessageHandlerScope {
    val log: Logger
    val scope: CoroutineScope
    val mediator: Mediator?
    fun isForeground(): Boolean
    fun isForegroundServicePermissionsGranted(): Boolean
    fun foreground(notification: Notification): Result<Unit>
    fun background()
}
