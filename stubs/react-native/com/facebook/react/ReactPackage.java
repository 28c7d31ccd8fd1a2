/*
 * Stand-in for React Native's ReactPackage: a set of native modules that the app registers.
 */
package com.facebook.react;

public interface ReactPackage {}
