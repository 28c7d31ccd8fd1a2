/*
 * Bundles the logger, mediator, context supplier, notification service and storage that
 * notification message handlers need into one object.
 */
package com.renlalio.notifications

import android.content.Context
import com.renlalio.Logger
import com.renlalio.nativemediator.Mediator

/**
 * Encapsulates the dependencies used in the notification message handlers.
 */
interface MessageHandlerScope {
    val log: Logger
    val mediator: Mediator
    val getContext: () -> Context
    val notificationService: NotificationService
    val notificationStorage: NotificationStorage
}
