/*
 * Receives any broadcast delivered to it and only writes it to the debug log under a fixed tag; it
 * emits nothing and changes no state.
 */
package com.renlalio.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renlalio.TagWrapper

/**
 * Logs every broadcast it receives.
 */
class BootstrapBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val DEFAULT_LOG_TAG = "BootstrapBroadcastReceiver"
    }

    private val log = TagWrapper(com.renlalio.log, DEFAULT_LOG_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")

    }

}
