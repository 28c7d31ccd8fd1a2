/*
 * Logs the power-save allowlist change broadcast with its extras, then runs the injected callback
 * with the receiving context so settings state is recomputed and published.
 */
package com.renlalio.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlalio.Logger
import com.renlalio.TagWrapper

class BatteryOptimizationBroadcastReceiver(
    val calculateAndPublishSettingsState: (Context) -> Unit,
    untaggedLogger: Logger,
) : BroadcastReceiver() {
    companion object {
        const val LOGGER_TAG = "BatteryOptimizationBroadcastReceiver"
        const val ACTION = "android.os.action.POWER_SAVE_WHITELIST_CHANGED"
    }

    private val log = TagWrapper(untaggedLogger, LOGGER_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")

        // Any other action is logged as an error and never triggers the callback.
        if (intent.action == ACTION) {
            intent.logExtras(log::d)
            calculateAndPublishSettingsState(context)
        } else {
            log.e("onReceive() called with incorrect action: ${intent.action}")
        }
    }
}
