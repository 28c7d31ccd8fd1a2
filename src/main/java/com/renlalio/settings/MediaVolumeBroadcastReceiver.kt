/*
 * Reacts to the media volume change broadcast, matched by its raw action string. It logs the
 * intent's extras and then calls the injected callback to recompute and publish settings state.
 */
package com.renlalio.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlalio.Logger
import com.renlalio.TagWrapper

class MediaVolumeBroadcastReceiver(
    val calculateAndPublishSettingsState: (Context) -> Unit,
    untaggedLogger: Logger,
) : BroadcastReceiver() {
    companion object {
        const val LOGGER_TAG = "MediaVolumeBroadcastReceiver"
        const val ACTION = "android.media.VOLUME_CHANGED_ACTION"
    }

    private val log = TagWrapper(untaggedLogger, LOGGER_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")

        // Mismatched actions are only logged as errors, and the callback is skipped.
        if (intent.action == ACTION) {
            intent.logExtras(log::d)
            calculateAndPublishSettingsState(context)
        } else {
            log.e("onReceive() called with incorrect action: ${intent.action}")
        }
    }
}
