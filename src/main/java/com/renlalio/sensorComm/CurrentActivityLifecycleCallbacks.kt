/*
 * Global lifecycle tracker that remembers the activity most recently resumed. It clears that
 * activity when the same one pauses, stops or is destroyed, so readers see null between
 * activities. It only receives callbacks once it is registered with the Application.
 */
@file:JvmName("SensorCommLibraryKt")

package com.renlalio.sensorComm

import android.app.Activity
import android.os.Bundle

val currentActivityLifecycleCallbacks = object : CurrentResumedActivity {
    override var currentResumedActivity: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        currentResumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The equality check stops a late pause from an older activity clearing a newer one that
        // has already resumed.
        if (currentResumedActivity == activity) currentResumedActivity = null
    }

    override fun onActivityStopped(activity: Activity) {
        if (currentResumedActivity == activity) currentResumedActivity = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentResumedActivity == activity) currentResumedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
