/*
 * Reports whether a spoken-feedback screen reader appears active. It asks the platform
 * accessibility manager and logs what it finds.
 */
package com.renlalio.notifications.common

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.renlalio.log

/**
 * checks if talkback or select-to-speak is enabled:
 * any enabled spoken-feedback accessibility service or enabled touch exploration counts.
 */
internal fun isTalkbackOrSelectToSpeakEnabled(context: Context): Boolean {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    val services = am?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
    log.d("Accessibility - enabled services - $services")
    log.d("AccessibilityManager.isTouchExplorationEnabled - ${am?.isTouchExplorationEnabled} ")
    // A null manager leaves both checks false, so the result is false. Either a nonempty
    // spoken-feedback service list or touch exploration alone makes it true.
    return !services.isNullOrEmpty() || (am?.isTouchExplorationEnabled == true)
}
