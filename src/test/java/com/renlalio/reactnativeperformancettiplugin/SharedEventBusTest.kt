/*
 * Checks that an event handed to SharedEventBus.sendEvent comes out of SharedEventBus.events,
 * failing if the first collected value differs or nothing arrives within five seconds.
 */
package com.renlalio.reactnativeperformancettiplugin

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedEventBusTest {
    @Test
    fun sentEventReachesCollector() = runBlocking {
        val event = RenderEvent("HomeScreen", 1_700_000_000_000)
        SharedEventBus.sendEvent(event)
        assertEquals(event, withTimeout(5_000) { SharedEventBus.events.first() })
    }
}
