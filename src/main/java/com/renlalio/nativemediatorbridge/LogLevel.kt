/*
 * Log levels of the native bridge: a message is forwarded when its id is at or below the
 * configured level's id, so NONE (0) forwards nothing and DEBUG (4) forwards everything.
 */
package com.renlalio.nativemediatorbridge

enum class LogLevel(val id: Int, val label: String) {
  NONE(0, "NONE"),
  ERROR(1, "ERROR"),
  WARNING(2, "WARNING"),
  INFO(3, "INFO"),
  DEBUG(4, "DEBUG"),
}
