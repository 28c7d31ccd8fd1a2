/*
 * The background work that initialize starts: collecting notification interaction intents (taps,
 * swipes, dismiss buttons) and publishing them as action events, for as long as the scope lives.
 */
package com.renlalio.notifications

internal suspend fun initialLaunchBody(notificationsLibrary: NotificationsLibrary) =
    notificationsLibrary.collectNotificationEvents()
