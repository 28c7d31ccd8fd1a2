/*
 * Stand-in for React Native's ReactContext: the Android context that native modules run in. It
 * knows the activity the host last resumed, its JavaScript instance, and the JavaScript modules
 * that native code calls (here the device event emitter).
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import androidx.annotation.Nullable;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import java.lang.ref.WeakReference;

public class ReactContext extends ContextWrapper {
  private final CatalystInstance mCatalystInstance = new CatalystInstance();
  private final DeviceEventManagerModule.RCTDeviceEventEmitter mDeviceEventEmitter =
      new DeviceEventManagerModule.RCTDeviceEventEmitter();
  private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

  public ReactContext(Context base) {
    super(base);
  }

  /** Throws ClassCastException for a JavaScript module other than the device event emitter. */
  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(mDeviceEventEmitter);
  }

  public CatalystInstance getCatalystInstance() {
    return mCatalystInstance;
  }

  public @Nullable JavaScriptContextHolder getJavaScriptContextHolder() {
    return mCatalystInstance.getJavaScriptContextHolder();
  }

  public @Nullable Activity getCurrentActivity() {
    return mCurrentActivity.get();
  }

  /** Called by the host when one of its activities resumes. */
  public void onHostResume(@Nullable Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }
}
