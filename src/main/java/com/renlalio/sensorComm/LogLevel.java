/*
 * Log levels as numbered on the wire (1 ERROR to 4 DEBUG); JavaFriendlyLogger drops a call whose
 * level value exceeds the configured one, so NONE (0) drops every call.
 */
package com.renlalio.sensorComm;

public enum LogLevel
{
  NONE(0),
  ERROR(1),
  WARNING(2),
  INFO(3),
  DEBUG(4);

  private final int value;

  LogLevel(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }

  /**
   * Any value outside 1 to 4 gives NONE.
   */
  public static LogLevel fromInt(int value)
  {
    for (LogLevel level : values())
    {
      if (level.value == value) return level;
    }
    return NONE;
  }
}
