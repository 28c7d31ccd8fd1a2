/*
 * Measures how far the gap between two background sensor timestamps strays from
 * INTERVAL_FLOW_DURATION and logs an error when it strays too far.
 */
package com.renlalio.service

internal class BackgroundSensorIntervalCheck(private val service: BootstrapMessageBusService) : (Long, Long) -> Long {
    override fun invoke(previous: Long, current: Long): Long {
        (current - previous).let { dif ->
            Math.abs(dif - BootstrapMessageBusService.INTERVAL_FLOW_DURATION.inWholeMilliseconds).apply {
                service.log.d("background sensor service interval check, diff milliseconds: $dif, diff from ideal: $this")
                // Tolerance is 10% of the ideal interval: if it were 1000 ms, a 1150 ms gap
                // deviates by 150, which exceeds 100 and logs an error.
                if (this > BootstrapMessageBusService.INTERVAL_FLOW_DURATION.inWholeMilliseconds * .1) {
                    service.log.e("sensor service interval check, flow deviated by more that 10%")
                }
            }
        }
        // Returning current makes it the previous value for the next pair.
        return current
    }
}
