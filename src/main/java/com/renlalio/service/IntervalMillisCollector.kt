/*
 * Unwraps each Date to its epoch milliseconds and emits them to the wrapped Long collector.
 */
package com.renlalio.service

import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class IntervalMillisCollector(private val collector: FlowCollector<Long>) : FlowCollector<Date> {
    override suspend fun emit(value: Date) {
        collector.emit(value.time)
    }
}
