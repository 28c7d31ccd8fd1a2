/*
 * Stand-in for React Native's ReactInstanceManager: builds the ReactApplicationContext of a
 * ReactNativeHost with the native modules of its packages, the way JavaScript finds them by name,
 * and tells that context which activity the host resumed. No JavaScript runs here.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import androidx.annotation.Nullable;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private @Nullable ReactApplicationContext mCurrentReactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    mApplication = application;
    mPackages = packages;
  }

  /** Built on first use, with one module for each name each TurboReactPackage lists. */
  public synchronized ReactApplicationContext getCurrentReactContext() {
    if (mCurrentReactContext == null) {
      ReactApplicationContext context = new ReactApplicationContext(mApplication);
      for (ReactPackage reactPackage : mPackages) {
        if (reactPackage instanceof TurboReactPackage) {
          TurboReactPackage turboPackage = (TurboReactPackage) reactPackage;
          for (ReactModuleInfo info : turboPackage.getReactModuleInfoProvider().getReactModuleInfos().values()) {
            NativeModule module = turboPackage.getModule(info.name, context);
            if (module != null) context.addNativeModule(module);
          }
        }
      }
      mCurrentReactContext = context;
    }
    return mCurrentReactContext;
  }

  public void onHostResume(Activity activity) {
    getCurrentReactContext().onHostResume(activity);
  }
}
