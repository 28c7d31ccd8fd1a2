/*
 * Holds a sound file name, its duration and a loop count.
 */
package com.renlalio.notifications.model

data class PlaySound(val soundFile:String, val duration:Int, val loops:Int)
