package com.renlalio.notifications.model

import com.renlalio.notifications.common.Either

/**
 * Holds which notifications to clear, either a Left string or a Right Int list.
 */
data class ClearNotificationsRequest(
    val includeScheduled: Boolean = false,
    val notificationIds: Either<String, List<Int>>
)
