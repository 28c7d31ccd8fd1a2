/*
 * Listens for NFC adapter state changes. A matching broadcast has its extras logged and then runs
 * the injected callback with the receiving context to recompute and publish settings state.
 */
package com.renlalio.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import com.renlalio.Logger
import com.renlalio.TagWrapper

class NfcSettingBroadcastReceiver(
    val calculateAndPublishSettingsState: (Context) -> Unit,
    untaggedLogger: Logger,
) : BroadcastReceiver() {
    companion object {
        const val LOGGER_TAG = "NfcSettingBroadcastReceiver"
    }

    private val log = TagWrapper(untaggedLogger, LOGGER_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")

        // Any other action is logged as an error without calling the callback.
        if (intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
            intent.logExtras(log::d)

            calculateAndPublishSettingsState(context)
        } else {
            log.e("onReceive() called with incorrect action: ${intent.action}")
        }
    }
}
