/*
 * Wraps a Logger with a fixed threshold and printf-style formatting, dropping any call whose level
 * value exceeds the configured level's value.
 */
package com.renlalio.sensorComm;

import com.renlalio.Logger;

public class JavaFriendlyLogger
{
  private Logger        logger;
  private LogLevel      level;

  public JavaFriendlyLogger(Logger logger, LogLevel currentLevel)
  {
    this.logger = logger;
    this.level = currentLevel;
  }

  public void d(String format, Object... args)
  {
    // The check runs before String.format, so suppressed calls skip formatting; d returns early
    // whenever DEBUG's value is above the configured level's value.
    if(LogLevel.DEBUG.getValue() > this.level.getValue()) return;
    logger.d(String.format(format, args), null, null);
  }

  public void i(String format, Object... args)
  {
    if(LogLevel.INFO.getValue() > this.level.getValue()) return;
    logger.i(String.format(format, args), null, null);
  }

  public void w(String format, Object... args)
  {
    if(LogLevel.WARNING.getValue() > this.level.getValue()) return;
    logger.w(String.format(format, args), null, null);
  }

  public void e(String format, Object... args)
  {
    if(LogLevel.ERROR.getValue() > this.level.getValue()) return;
    logger.e(String.format(format, args), null, null);
  }
}
