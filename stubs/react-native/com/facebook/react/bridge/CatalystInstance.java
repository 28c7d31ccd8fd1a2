/*
 * Stand-in for React Native's CatalystInstance: the running JavaScript instance of a ReactContext.
 * No JavaScript engine runs here, so the runtime address is 0 and the call invoker has no thread
 * behind it.
 */
package com.facebook.react.bridge;

import com.facebook.react.turbomodule.core.CallInvokerHolderImpl;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;

public class CatalystInstance {
  private final JavaScriptContextHolder mJavaScriptContextHolder = new JavaScriptContextHolder(0);
  private final CallInvokerHolder mJSCallInvokerHolder = new CallInvokerHolderImpl();

  public JavaScriptContextHolder getJavaScriptContextHolder() {
    return mJavaScriptContextHolder;
  }

  public CallInvokerHolder getJSCallInvokerHolder() {
    return mJSCallInvokerHolder;
  }
}
