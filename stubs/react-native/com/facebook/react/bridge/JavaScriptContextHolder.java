/*
 * Stand-in for React Native's JavaScriptContextHolder: holds the address of the JavaScript runtime.
 */
package com.facebook.react.bridge;

public class JavaScriptContextHolder {
  private final long mContext;

  public JavaScriptContextHolder(long context) {
    mContext = context;
  }

  public synchronized long get() {
    return mContext;
  }
}
