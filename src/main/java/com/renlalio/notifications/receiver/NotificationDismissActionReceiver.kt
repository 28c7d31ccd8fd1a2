/*
 * Forwards every broadcast it receives, unchanged, into the library's shared interaction flow.
 */
package com.renlalio.notifications.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.renlalio.notifications.NotificationsLibrary

import kotlinx.coroutines.runBlocking

class NotificationDismissActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        // runBlocking holds the receiver thread until emit returns, so onReceive does not finish
        // before the intent is handed on.
        runBlocking {
            NotificationsLibrary.notificationInteractionIntentFlow.emit(intent)
        }
    }
}
