/*
 * Plays alarm sounds per notification channel with MediaPlayer, raising media volume and
 * optionally lifting Do Not Disturb first, then restoring both afterwards. The outer class is a
 * thin front that stops every channel before a new sound starts while another is audible. The
 * inner manager keeps one player per channel id, plus one shared snapshot of the pre-playback
 * volume and the recorded interruption filter. That shared state is undone only by a stop call or
 * a finished player, so each playUri needs a matching stop or completion.
 */
package com.renlalio.notifications.sound

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.renlalio.log
import kotlin.math.roundToInt

class MediaSoundManager {
    private val alarmsMediaManager by lazy { AlarmsMediaManager() }

    fun playUri(
        uri: Uri,
        channel: String,
        overrideDnd: Boolean = false,
        context: Context
    ) {
        // A new sound replaces any audible one: all players stop and volume and DND are restored
        // before the new snapshot is taken.
        if (alarmsMediaManager.isAnyPlaying()) {
            stopAllChannels(context)
        }
        alarmsMediaManager.playUri(
            uri = uri,
            channelId = channel,
            isDndOverrideAllowed = overrideDnd,
            context = context
        )
    }

    fun stopChannel(channel: String, context: Context) {
        alarmsMediaManager.stopPlayerForChannelId(channel, context)
    }

    /**
     * Order matters: volume and DND are restored while dndMode still holds the recorded filter,
     * and only then are the fields cleared to -1.
     */
    fun stopAllChannels(context: Context) {
        alarmsMediaManager.stopPlayers()
        alarmsMediaManager.resetVolumeAndDnd(context)
        alarmsMediaManager.resetClassVarsState()
    }

    private inner class AlarmsMediaManager {
        private val mediaPlayers: MutableMap<String, MediaPlayer> = HashMap()

        private var isMediaExcepted = false
        /**
         * -1 means no filter has been recorded; setDnDMode ignores that value, so resetDND then
         * changes nothing.
         */
        private var dndMode = UNSET
        private var volumeSettingsCache: VolumeSettingsCache? = null
        private var songId: Int = UNSET

        fun stopPlayerForChannelId(channelId: String, context: Context) {
            // Volume and DND are restored before removal, while the map still holds this entry, so
            // resetVolumeAndPlayerState finds at least one player and runs.
            if (mediaPlayers.containsKey(channelId)) {
                stopAndResetMediaPlayerById(channelId)
                resetVolumeAndPlayerState(context)
                mediaPlayers.remove(channelId)
            }
        }

        fun stopPlayers() {
            mediaPlayers.forEach { (key, _) -> stopAndResetMediaPlayerById(key) }
            mediaPlayers.clear()
        }

        fun resetVolumeAndPlayerState(context: Context) {
            // The reset runs once per remaining entry and not at all on an empty map; the first
            // pass already clears the snapshot and state, so later passes restore nothing.
            mediaPlayers.forEach {
                resetVolumeAndDnd(context)
                resetClassVarsState()
            }
        }

        fun resetClassVarsState() {
            isMediaExcepted = false
            dndMode = UNSET
            songId = UNSET
        }

        fun resetVolumeAndDnd(context: Context) {
            resetVolumes(context)
            resetDND(context)
        }

        fun stopAndResetMediaPlayerById(key: String) {
            mediaPlayers[key]?.stop()
            mediaPlayers[key]?.reset()
            // Every caller drops the entry next, so the player's native resources are freed here.
            mediaPlayers[key]?.release()
        }

        /**
         * Reports failure only when the sound would be blocked; a missing NotificationManager or
         * an existing player on this channel counts as success with nothing changed.
         */
        private fun setVolume(
            isDndOverrideAllowed: Boolean,
            context: Context,
            channelId: String
        ): Result<Unit> {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return Result.success(Unit)

            if (mediaPlayers[channelId] != null) {
                return Result.success(Unit)
            }
            // The snapshot is taken once until resetVolumes clears it, so a second channel does
            // not overwrite the user's original volume with the raised one.
            if (volumeSettingsCache == null) {
                fetchVolume(AudioManager.STREAM_MUSIC, context)
            }

            // Without policy access DND is neither read nor changed, leaving dndMode at -1, so the
            // failure branch below cannot trigger.
            if (notificationManager.isNotificationPolicyAccessGranted) {
                dndMode = notificationManager.currentInterruptionFilter
                isMediaExcepted = notificationManager.doesDndHaveMediaException()
                if (isDndOverrideAllowed && dndMode != NotificationManager.INTERRUPTION_FILTER_ALL) {
                    setDnDMode(NotificationManager.INTERRUPTION_FILTER_ALL, context)
                }
            }
            // Volume is never lowered: with max 15 and current 7, 15 × 0.68 = 10.2 rounds to 10,
            // so 10 is used; with current 12, 12 stays. Without a snapshot both sides are -1.
            val volume = maxOf(
                volumeSettingsCache?.current ?: UNSET,
                ((volumeSettingsCache?.max ?: UNSET) * 0.68).roundToInt()
            )
            if (isDndOverrideAllowed) {
                setDeviceMediaVolume(AudioManager.STREAM_MUSIC, volume, context)
            } else {
                // fails while DND is active without a media exception
                if (dndMode != UNSET && dndMode != NotificationManager.INTERRUPTION_FILTER_ALL && !isMediaExcepted) {
                    return Result.failure(Exception("could not set volume"))
                }
            }
            return Result.success(Unit)
        }
        fun playUri(
            uri: Uri,
            channelId: String,
            isDndOverrideAllowed: Boolean,
            context: Context

        ) {
            val setVolumeResult = setVolume(
                isDndOverrideAllowed = isDndOverrideAllowed,
                context = context,
                channelId = channelId
            )
            setVolumeResult.onFailure { error ->
                log.e("MediaPlayer could not be created with uri: $uri", error)
            }
            // On failure no player is created, so nothing enters the map and the channel stays
            // free.
            if (setVolumeResult.isSuccess) {
                MediaPlayer.create(context, uri)
                    ?.apply {
                        // Natural completion takes the same stop path, which restores volume and
                        // DND and drops the entry.
                        setOnCompletionListener {
                            stopPlayerForChannelId(channelId, context)
                        }
                        start()
                        log.d("media player playing sound $uri on channel $channelId")
                        mediaPlayers[channelId] = this
                    }
            }
        }

        fun isAnyPlaying(): Boolean {
            return if (mediaPlayers.isNotEmpty()) {
                mediaPlayers.any { it.value.isPlaying }
            } else false
        }

        /**
         * Writes the volume up to three times, sleeping 100 ms after each mismatch, so the calling
         * thread can block for about 300 ms.
         */
        private fun setDeviceMediaVolume(stream: Int, volume: Int, context: Context) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            var attemptsLeft = 3

            while (attemptsLeft > 0) {
                audioManager.setStreamVolume(stream, volume, 0)
                val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (actualVolume != volume) {
                    attemptsLeft--
                    Thread.sleep(100)
                } else {
                    attemptsLeft = 0
                }
            }
        }

        private fun fetchVolume(volumeType: Int, context: Context) {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            // The min field receives the stream's minimum volume; only current is used when
            // restoring.
            val min = audioManager.getStreamMinVolume(volumeType)
            val max = audioManager.getStreamMaxVolume(volumeType)
            val current = audioManager.getStreamVolume(volumeType)
            volumeSettingsCache = VolumeSettingsCache(
                min = min,
                max = max,
                current = current
            )
        }

        fun resetVolumes(context: Context) {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            // Restores the level captured before playback, then clears the snapshot so the next
            // playback takes a fresh one.
            volumeSettingsCache?.let {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, it.current, 0)
            }
            volumeSettingsCache = null
        }

        private fun setDnDMode(mode: Int, context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
            if (notificationManager.isNotificationPolicyAccessGranted
                && mode != UNSET
            ) {
                notificationManager.setInterruptionFilter(mode)
            }
        }

        private fun resetDND(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
            // Puts back the filter read in setVolume, only when it differs from the current one.
            if (notificationManager.currentInterruptionFilter != dndMode) {
                setDnDMode(dndMode, context)
            }
        }
    }

    companion object {
        private const val UNSET = -1
    }
}

/**
 * True when the DND policy's priority categories include the media bit, meaning media sound is let
 * through while DND is on.
 */
private fun NotificationManager.doesDndHaveMediaException(): Boolean =
    (notificationPolicy.priorityCategories and NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA) != 0
