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

  /** Tells the host's React context that this activity is the one on screen. */
  @Override
  protected void onResume() {
    super.onResume();
    if (getApplication() instanceof ReactApplication) {
      ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager().onHostResume(this);
    }
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }
}
