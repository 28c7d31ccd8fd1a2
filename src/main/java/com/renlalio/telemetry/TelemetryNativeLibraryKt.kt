/*
 * Holds the logger tag and one process-wide callbacks object that tracks the resumed activity.
 * TelemetryNativeLibrary reads that activity through currentActivity.
 */
@file:JvmName("TelemetryNativeLibraryKt")

package com.renlalio.telemetry

import android.app.Activity
import android.os.Bundle

internal const val LOGGER_TAG = "TelemetryNativeLibrary"

internal val telemetryLifecycleCallbacks = object : CurrentResumedActivity {
  private var resumedActivity: Activity? = null

  override val currentResumedActivity: Activity?
    get() = resumedActivity

  override fun onActivityResumed(activity: Activity) {
    resumedActivity = activity
  }

  // Pause, stop and destroy clear only a matching activity. When A hands over to B, A pauses
  // (null), B resumes (B), then A stops and leaves B in place.
  override fun onActivityPaused(activity: Activity) {
    if (currentResumedActivity == activity) {
      resumedActivity = null
    }
  }

  override fun onActivityStopped(activity: Activity) {
    if (currentResumedActivity == activity) {
      resumedActivity = null
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    if (currentResumedActivity == activity) {
      resumedActivity = null
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityStarted(activity: Activity) {}
}
