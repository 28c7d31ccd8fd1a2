/*
 * Stand-in for React Native's ReactNativeHost: holds the application and the settings the app
 * gives its JavaScript host (packages, entry module, developer support).
 */
package com.facebook.react;

import android.app.Application;
import java.util.List;

public abstract class ReactNativeHost {
  private final Application mApplication;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  protected final Application getApplication() {
    return mApplication;
  }

  protected abstract List<ReactPackage> getPackages();

  protected String getJSMainModuleName() {
    return "index.android";
  }

  public abstract boolean getUseDeveloperSupport();
}
