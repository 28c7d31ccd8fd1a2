/*
 * Exposes a Date flow as a flow of epoch-millisecond Longs without buffering.
 */
package com.renlalio.service

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackgroundSensorFlowMap(private val upstream: Flow<Date>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collection subscribes upstream again, so every collector gets its own upstream run.
        upstream.collect(BackgroundSensorMillisCollector(collector))
    }
}
