/*
 * Responds when the app's notification policy access grant changes. It logs the intent's extras,
 * action, data and categories, then calls the injected callback with the receiving context to
 * recompute and publish settings state. Other actions are logged as errors only.
 */
package com.renlalio.settings

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlalio.Logger
import com.renlalio.TagWrapper

class CanOverrideDndSettingBroadcastReceiver(
    val calculateAndPublishSettingsState: (Context) -> Unit,
    untaggedLogger: Logger,
) : BroadcastReceiver() {
    companion object {
        const val LOGGER_TAG = "CanOverrideDndSettingBroadcastReceiver"
    }

    private val log = TagWrapper(untaggedLogger, LOGGER_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")

        if (intent.action == NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED) {
            intent.logExtras(log::d)
            // Extras were logged above. This line adds the intent's data URI, its string form and
            // its categories.
            log.d(
                "intent.action:${intent.action} intent.data:${intent.data} " +
                        "intent.dataString:${intent.dataString} intent.categories:${intent.categories}"
            )

            calculateAndPublishSettingsState(context)
        } else {
            log.e("onReceive() called with incorrect action: ${intent.action}")
        }
    }
}
