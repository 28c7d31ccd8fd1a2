/*
 * Stand-in for React Native's ReactModuleInfoProvider: lists a package's native modules by name.
 */
package com.facebook.react.module.model;

import java.util.Map;

public interface ReactModuleInfoProvider {
  Map<String, ReactModuleInfo> getReactModuleInfos();
}
