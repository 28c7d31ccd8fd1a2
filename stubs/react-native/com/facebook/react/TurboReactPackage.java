/*
 * Stand-in for React Native's TurboReactPackage: a package that builds each of its native modules by
 * name, and lists them through a ReactModuleInfoProvider.
 */
package com.facebook.react;

import androidx.annotation.Nullable;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;

public abstract class TurboReactPackage implements ReactPackage {
  public abstract @Nullable NativeModule getModule(
      String name, ReactApplicationContext reactContext);

  public abstract ReactModuleInfoProvider getReactModuleInfoProvider();
}
