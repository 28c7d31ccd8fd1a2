/*
 * Process-wide queue that carries RenderEvent values from sendEvent to collectors of events; since
 * all collectors share one channel, each event reaches only one of them.
 */
package com.renlalio.reactnativeperformancettiplugin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object SharedEventBus {
    private val eventChannel = Channel<RenderEvent>(Channel.BUFFERED)
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Never suspends; if the buffer is full, the event is dropped.
     */
    fun sendEvent(event: RenderEvent) {
        eventChannel.trySend(event)
    }

    val events: Flow<RenderEvent>
        get() = eventChannel.receiveAsFlow()
}
