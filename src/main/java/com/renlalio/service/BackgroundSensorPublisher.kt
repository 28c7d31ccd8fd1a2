/*
 * Emits the current Date into the service's background sensor flow in an endless loop, logging
 * each tick together with whether the service is in the foreground.
 */
package com.renlalio.service

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class BackgroundSensorPublisher
    (private val interval: Long, private val service: BootstrapMessageBusService) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (true) {
            Date().apply {
                service.log.d("publishing interval: $this, isForeground:${service.isForeground()}")
                service.backgroundSensorServiceFlow.emit(this)
            }
            // Delay comes after emitting, so the real period is the interval plus the time emit
            // takes, and this call is where cancellation stops the loop.
            delay(interval)
        }
    }
}
