/*
 * Vibrates once for the given number of milliseconds at the default amplitude, doing nothing when
 * the vibrator service is missing or the device has no vibrator.
 */
package com.renlalio.notifications.sound

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat

class VibrationModule {
    companion object {
        fun vibrate(context: Context, duration: Int) {
            val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
            if (vibrator?.hasVibrator() == true) {
                val vibrationEffect = VibrationEffect.createOneShot(
                    duration.toLong(),
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
                vibrator.vibrate(vibrationEffect)
            }
        }
    }
}
