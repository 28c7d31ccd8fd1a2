/*
 * Handles the broadcast for a change in the exact-alarm scheduling permission. It logs the
 * intent's extras and then invokes the injected callback with the receiving context, so settings
 * state is recomputed and published.
 */
package com.renlalio.settings

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlalio.Logger
import com.renlalio.TagWrapper

class ExactAlarmsPermissionBroadcastReceiver(
    val calculateAndPublishSettingsState: (Context) -> Unit,
    untaggedLogger: Logger,
) : BroadcastReceiver() {
    companion object {
        const val LOGGER_TAG = "ExactAlarmsPermissionBroadcastReceiver"
    }

    private val log = TagWrapper(untaggedLogger, LOGGER_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")

        // Other actions are logged as errors and do not invoke the callback.
        if (intent.action == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
            intent.logExtras(log::d)
            calculateAndPublishSettingsState(context)
        } else {
            log.e("onReceive() called with incorrect action: ${intent.action}")
        }
    }
}
