/*
 * Watches Bluetooth adapter state changes. A matching broadcast has its extras logged and then
 * triggers the injected callback with the receiving context, so settings state is recomputed and
 * published.
 */
package com.renlalio.settings

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlalio.Logger
import com.renlalio.TagWrapper

class BluetoothSettingBroadcastReceiver(
    val calculateAndPublishSettingsState: (Context) -> Unit,
    untaggedLogger: Logger,
) : BroadcastReceiver() {
    companion object {
        const val LOGGER_TAG = "BluetoothSettingBroadcastReceiver"
    }

    private val log = TagWrapper(untaggedLogger, LOGGER_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")

        // Only the adapter state action reaches the callback. Anything else is logged as an error
        // and ignored.
        if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            intent.logExtras(log::d)

            calculateAndPublishSettingsState(context)
        } else {
            log.e("onReceive() called with incorrect action: ${intent.action}")
        }
    }
}
