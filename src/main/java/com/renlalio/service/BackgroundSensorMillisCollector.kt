/*
 * Converts each Date into epoch milliseconds and forwards it to the wrapped Long collector.
 */
package com.renlalio.service

import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class BackgroundSensorMillisCollector(private val collector: FlowCollector<Long>) : FlowCollector<Date> {
    override suspend fun emit(value: Date) {
        collector.emit(value.time)
    }
}
