/*
 * Stand-in for React Native's CallInvokerHolder: what schedules calls on the JavaScript thread.
 */
package com.facebook.react.turbomodule.core.interfaces;

public interface CallInvokerHolder {}
