/*
 * Lifecycle callbacks that also expose the activity currently resumed, or null.
 */
package com.renlalio.telemetry

import android.app.Activity
import android.app.Application

interface CurrentResumedActivity: Application.ActivityLifecycleCallbacks {
  val currentResumedActivity: Activity?
}
