@file:JvmName("LoggerKt")

package com.renlalio

/**
 * Use this to log stuff.
 */
var log: Logger = LogCat
