@file:JvmName("LoggerKt")

package com.renlalio

/**
 * Use this to log stuff.
 */
var log: Logger = LogCat

/**
 * Replaces the shared [log].
 */
@JvmName("setSharedLog")
fun setLog(logger: Logger) {
    log = logger
}
