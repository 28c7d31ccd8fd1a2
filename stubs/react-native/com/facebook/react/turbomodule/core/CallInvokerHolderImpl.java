/*
 * Stand-in for React Native's CallInvokerHolderImpl: the holder of a JavaScript call invoker that
 * is handed to native JSI code. It holds nothing here, as no JavaScript thread runs.
 */
package com.facebook.react.turbomodule.core;

import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;

public class CallInvokerHolderImpl implements CallInvokerHolder {}
