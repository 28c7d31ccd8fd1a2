/*
 * A render measured by the performance tool: what was rendered and when, in epoch milliseconds.
 */
package com.renlalio.reactnativeperformancettiplugin

data class RenderEvent(val name: String, val timestamp: Long)
