/*
 * Passes each interval value in epoch milliseconds on to the wrapped Long collector.
 */
package com.renlalio.service

import kotlinx.coroutines.flow.FlowCollector

class IntervalFlowMapCollector(private val collector: FlowCollector<Long>) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        collector.emit(value)
    }
}
