/*
 * Lifecycle callback contract that also exposes the currently resumed activity.
 */
package com.renlalio.sensorComm

import android.app.Activity
import android.app.Application

interface CurrentResumedActivity : Application.ActivityLifecycleCallbacks {
    val currentResumedActivity: Activity?
}
