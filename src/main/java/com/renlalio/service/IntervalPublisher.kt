/*
 * Emits the current Date into the service's interval flow in an endless loop, logging each tick
 * and whether the service is in the foreground.
 */
package com.renlalio.service

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class IntervalPublisher(private val interval: Long, private val service: BootstrapMessageBusService) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (true) {
            Date().apply {
                service.log.d("publishing interval: $this, isForeground:${service.isForeground()}")
                service.intervalFlow.emit(this)
            }
            // Waits after each emit, so spacing is the interval plus emit time, and cancelling the
            // coroutine ends the loop here.
            delay(interval)
        }
    }
}
