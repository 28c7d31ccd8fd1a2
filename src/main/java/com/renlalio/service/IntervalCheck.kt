/*
 * Compares the gap between consecutive interval timestamps with INTERVAL_FLOW_DURATION, logging
 * the gap and the absolute deviation from the ideal.
 */
package com.renlalio.service

internal class IntervalCheck(private val service: BootstrapMessageBusService) : (Long, Long) -> Long {
    override fun invoke(previous: Long, current: Long): Long {
        (current - previous).let { dif ->
            Math.abs(dif - BootstrapMessageBusService.INTERVAL_FLOW_DURATION.inWholeMilliseconds).apply {
                service.log.d("interval check, diff milliseconds: $dif, diff from ideal: $this")
                // Errors when the deviation exceeds 10% of the ideal, for example a 60 ms miss on
                // a 500 ms interval.
                if (this > BootstrapMessageBusService.INTERVAL_FLOW_DURATION.inWholeMilliseconds * .1) {
                    service.log.e("interval check, flow deviated by more that 10%")
                }
            }
        }
        // Returning current makes it the next comparison's previous value.
        return current
    }
}
