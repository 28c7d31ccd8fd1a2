/*
 * A Flow wrapper that routes each collection of the source through an IntervalFlowMapCollector
 * around the downstream collector.
 */
package com.renlalio.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class IntervalFlowMapFlow(private val source: Flow<Long>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(IntervalFlowMapCollector(collector))
    }
}
