/*
 * Stand-in for React Native's NativeModule: a native object that JavaScript reaches by name.
 */
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();

  /** Called when the module is torn down. */
  void invalidate();
}
