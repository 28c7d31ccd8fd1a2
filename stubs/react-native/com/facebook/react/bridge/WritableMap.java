/*
 * Stand-in for React Native's WritableMap: a map handed to JavaScript, here a plain map that keeps
 * its keys in insertion order.
 */
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class WritableMap extends LinkedHashMap<String, Object> {}
