/*
 * Forwards every broadcast Intent it receives into one process-wide SharedFlow, so coroutine code
 * can collect them. onReceive launches the emit on an IO-dispatched scope and returns without
 * waiting for it.
 */
package com.renlalio.credTrans

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CredTransBroadcastReceiver : BroadcastReceiver(), CoroutineScope {

    override val coroutineContext: CoroutineContext =
        CoroutineScope(Dispatchers.IO + SupervisorJob()).coroutineContext

    override fun onReceive(context: Context, intent: Intent) {
        launch { _responseIntents.emit(intent) }
    }

    companion object {

        /**
         * With no replay and no buffer, emit suspends until the current collectors take the
         * intent. An intent that arrives while nothing is collecting is lost.
         */
        private val _responseIntents: MutableSharedFlow<Intent> =
            MutableSharedFlow()

        val responseIntentsFlow: SharedFlow<Intent> =
            _responseIntents.asSharedFlow()
    }
}
