/*
 * Logs an intent's extras one line per key, or notes their absence.
 */
package com.renlalio.settings

import android.content.Intent

fun Intent.logExtras(log: (String) -> Unit) {
    this.extras?.keySet()?.forEach {
        log("extraKey:$it value:${this.extras?.get(it)}")
    } ?: log("has no extras")
}
