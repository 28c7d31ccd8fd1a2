/*
 * Supplies the current activity on demand, or null when there is none.
 */
package com.renlalio.telemetry

import android.app.Activity

interface IActivityRetriever {
  fun currentActivity(): Activity?
}
