/*
 * Contract for showing a notification, plus the error messages implementations report on failure.
 */
package com.renlalio.notifications

import android.content.Context
import com.renlalio.notifications.model.Notification

interface PresentNotificationService {
    /**
     * The context, storage and silent flag are passed per call, so implementations take no setup.
     * The result is the id the notification was posted under, or a failure.
     */
    fun present(
        notification: Notification,
        context: Context,
        notificationStorage: NotificationStorage,
        isSilent: Boolean
    ): Result<Int>

    companion object {
        const val NO_DEFAULT_CHANNEL_ERROR_MESSAGE =
            "Could not find a valid channel or a default channel from the stored channels"
        const val PRESENTATION_ERROR_MESSAGE = "Notification Presentation was unsuccessful"
        const val PERMISSION_DENIED_MESSAGE = "Notification Permission is denied"
    }
}
