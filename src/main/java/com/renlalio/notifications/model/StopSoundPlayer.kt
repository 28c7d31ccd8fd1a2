/*
 * Request model carrying the id of a sound player to stop.
 */
package com.renlalio.notifications.model

data class StopSoundPlayer(
    val playerId: String,
)
