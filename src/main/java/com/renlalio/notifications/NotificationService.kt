/*
 * Declares notification operations: scheduling for a time trigger, immediate presentation,
 * clearing by id and recording silent-mode state, plus a mutable silent tone URI used during
 * presentation.
 */
package com.renlalio.notifications

import android.content.Context
import com.renlalio.notifications.model.Notification
import com.renlalio.notifications.model.SilentMode
import com.renlalio.notifications.model.TimeInMillisTrigger

interface NotificationService {

    var silentToneUri: String?

    fun scheduleNotification(
        notification: Notification,
        trigger: TimeInMillisTrigger,
        context: Context,
        notificationStorage: NotificationStorage
    ): Result<Int>

    fun presentNotification(
        notification: Notification,
        context: Context,
        notificationStorage: NotificationStorage
    ): Result<Int>

    /**
     * includeScheduled defaults to false, so only a shown notification is cleared unless the
     * caller opts in.
     */
    fun clearNotification(withId: Int, includeScheduled: Boolean = false, context: Context)

    fun silentModeUpdate(
        silentMode: SilentMode,
        context: Context,
    )
}
