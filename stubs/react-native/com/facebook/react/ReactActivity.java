/*
 * Stand-in for React Native's ReactActivity: the activity that hosts the JavaScript app. It builds
 * its delegate from createReactActivityDelegate; with no JavaScript runtime here, nothing renders.
 */
package com.facebook.react;

import android.app.Activity;
import androidx.annotation.Nullable;

public class ReactActivity extends Activity {
  private final ReactActivityDelegate mDelegate;

  protected ReactActivity() {
    mDelegate = createReactActivityDelegate();
  }

  /** The name of the main component registered from JavaScript. */
  protected @Nullable String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }
}
