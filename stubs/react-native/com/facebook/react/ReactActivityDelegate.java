/*
 * Stand-in for React Native's ReactActivityDelegate: ties a ReactActivity to the name of the
 * JavaScript component it shows.
 */
package com.facebook.react;

import androidx.annotation.Nullable;

public class ReactActivityDelegate {
  private final ReactActivity mActivity;
  private final @Nullable String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }
}
