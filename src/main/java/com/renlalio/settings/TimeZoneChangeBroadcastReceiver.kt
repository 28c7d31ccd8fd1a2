/*
 * Listens for time-zone and clock-change broadcasts and republishes the default zone with its
 * current offset in milliseconds. The flow lives in the companion, so all receiver instances write
 * to one process-wide StateFlow that any caller can collect.
 */
package com.renlalio.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlalio.Logger
import com.renlalio.TagWrapper
import java.util.Date
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TimeZoneChangeBroadcastReceiver(
    untaggedLogger: Logger,
    override val coroutineContext: CoroutineContext,
): BroadcastReceiver(), CoroutineScope {
    companion object {
        const val LOGGER_TAG: String = "TimeZoneChangeBroadcastReceiver"

        /**
         * Seeded when the companion first loads, so collectors get a value before any broadcast
         * arrives.
         */
        private val _timeZoneStateFlow = MutableStateFlow(TimeZone.getDefault() to TimeZone.getDefault().getOffset(Date().time))
        val timeZoneStateFlow = _timeZoneStateFlow.asStateFlow()
    }

    private val log = TagWrapper(untaggedLogger, LOGGER_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [${context}], intent = [$intent])")
        // Any other action is only logged as an error and leaves the flow untouched.
        if (intent.action in listOf(Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED)) {
            intent.logExtras(log::d)
            // Emits in this receiver's coroutineContext. A StateFlow drops a pair equal to its
            // current value, so a clock change that leaves zone and offset unchanged emits
            // nothing.
            launch {
                _timeZoneStateFlow.emit(TimeZone.getDefault() to TimeZone.getDefault().getOffset(Date().time))
            }
        } else {
            log.e("onReceive() called with incorrect action: ${intent.action}")
        }
    }
}
