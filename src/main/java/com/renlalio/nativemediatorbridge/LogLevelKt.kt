/*
 * Converts a numeric level, 1 to 4, into ERROR through DEBUG; any other value gives NONE.
 */
package com.renlalio.nativemediatorbridge

internal val Int.toLogLevel get() = when (this) {
  1 -> LogLevel.ERROR
  2 -> LogLevel.WARNING
  3 -> LogLevel.INFO
  4 -> LogLevel.DEBUG
  else -> LogLevel.NONE
}
