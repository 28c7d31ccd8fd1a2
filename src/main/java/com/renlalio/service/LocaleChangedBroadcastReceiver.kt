/*
 * Forwards system locale-change broadcasts to in-process collectors: onReceive checks for
 * ACTION_LOCALE_CHANGED, then reads the context's current locale list and emits it on the shared
 * companion flow.
 */
package com.renlalio.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.LocaleList
import com.renlalio.TagWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking

class LocaleChangedBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val DEFAULT_LOG_TAG = "LocaleChangedBroadcastReceiver"
        val localeChangeFlow: MutableSharedFlow<LocaleList> = MutableSharedFlow()
    }

    private val log = TagWrapper(com.renlalio.log, DEFAULT_LOG_TAG)

    override fun onReceive(context: Context, intent: Intent) {
        log.d("onReceive(context = [$context], intent = [$intent])")

        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {

            // runBlocking holds the receiver thread until emit returns, which with no buffer waits
            // for every current subscriber to take the value.
            runBlocking {
                val locales = context.resources.configuration.locales
                localeChangeFlow.emit(locales)
            }
        }
    }
}
