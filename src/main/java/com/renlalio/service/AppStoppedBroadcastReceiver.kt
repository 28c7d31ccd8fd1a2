/*
 * Turns each received broadcast into a topic string chosen by the suffix of its action, and
 * publishes it on a shared state flow for other code to observe.
 */
package com.renlalio.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlalio.LogCat
import com.renlalio.TagWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/**
 * Re-transmits received actions ending with `SERVICE_RESTART` or `SERVICE_RESTART_FAILED`
 * as topics on [topicStateFlow].
 */
class AppStoppedBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Latest topic, null until the first broadcast; because this is a StateFlow, emitting the
         * same topic again does not notify collectors a second time.
         */
        val topicStateFlow = MutableStateFlow<String?>(null)

        const val TOPIC_SERVICE_APP_STOPPED_RESTART_ATTEMPT = "mobile-utils:service:app-stopped-restart-attempt"
        const val TOPIC_SERVICE_APP_STOPPED_RESTART_FAILED = "mobile-utils:service:app-stopped-restart-failed"
        const val TOPIC_SERVICE_APP_STOPPED_RESTART_UNKNOWN_ACTION = "mobile-utils:service:app-stopped-unknown-action"
    }

    private val log = TagWrapper(LogCat, "AppStoppedBroadcastReceiver")

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")
        runBlocking {
            // A null action counts as empty and maps to the unknown topic; an action ending in
            // SERVICE_RESTART_FAILED never matches the first branch, so the branch order does not
            // matter.
            topicStateFlow.emit(when {
                (intent.action ?: "").endsWith("SERVICE_RESTART") -> TOPIC_SERVICE_APP_STOPPED_RESTART_ATTEMPT
                (intent.action ?: "").endsWith("SERVICE_RESTART_FAILED") -> TOPIC_SERVICE_APP_STOPPED_RESTART_FAILED
                else -> TOPIC_SERVICE_APP_STOPPED_RESTART_UNKNOWN_ACTION
            })
        }
    }

}
