/*
 * Stand-in for React Native's Promise: how a native module method settles the JavaScript promise
 * that its caller awaits.
 */
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {
  void resolve(@Nullable Object value);

  void reject(String code, @Nullable String message);
}
