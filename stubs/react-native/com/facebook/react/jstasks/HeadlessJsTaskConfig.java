/*
 * Stand-in for React Native's HeadlessJsTaskConfig: the JavaScript task a HeadlessJsTaskService
 * starts, with its data, timeout and whether it may run while the app is in the foreground.
 */
package com.facebook.react.jstasks;

import com.facebook.react.bridge.WritableMap;

public class HeadlessJsTaskConfig {
  private final String mTaskKey;
  private final WritableMap mData;
  private final long mTimeout;
  private final boolean mAllowedInForeground;

  public HeadlessJsTaskConfig(
      String taskKey, WritableMap data, long timeout, boolean allowedInForeground) {
    mTaskKey = taskKey;
    mData = data;
    mTimeout = timeout;
    mAllowedInForeground = allowedInForeground;
  }

  @Override
  public String toString() {
    return "HeadlessJsTaskConfig(" + mTaskKey + ", " + mData + ", " + mTimeout + ", "
        + mAllowedInForeground + ")";
  }
}
