/*
 * Plays bundled raw sounds or the default notification tone through a process-wide map of players
 * keyed by random ids, so callers can stop a sound later by the returned id. A player either plays
 * once and releases itself or, when asked for several loops, is driven by a countdown timer that
 * pauses, rewinds and restarts it until the count runs out. Stopping flags the player and cancels
 * its timer before it is released; a player that releases itself leaves the map.
 */
package com.renlalio.notifications.sound

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.CountDownTimer
import java.util.HashMap
import java.util.UUID

class SoundModule {
    companion object {
        private var players: HashMap<String, SMMediaPlayer> = HashMap()

        fun stopAlarmPlayer(context: Context, playerId: String) {
            val stopPlayer: SMMediaPlayer? = players[playerId]
            if (stopPlayer != null) {
                // Set first so a pending timer tick does not start the player again.
                stopPlayer.stopRequested = true
                stopPlayer.timer?.cancel()
                stopPlayer.pause()
                stopPlayer.reset()
                stopPlayer.release()
                players.remove(playerId)
            }
        }

        fun playDefaultSound(context: Context): Result<String> {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            return playMedia(context, uri)
        }

        fun playSound(context: Context, soundFileName: String, duration: Int, loops: Int): Result<String> {
            val applicationId = context.packageName
            val uri = getUriForTone(applicationId, soundFileName)
            return playMedia(context, uri, duration, loops)
        }

        private fun playMedia(
            context: Context,
            uri: Uri,
            durationMs: Int = 0,
            loopCount: Int = 0
        ): Result<String> {
            val player = SMMediaPlayer(context, uri)
            val playerId = UUID.randomUUID().toString()
            // The player is registered before playback starts, and the id is returned as success
            // in every case.
            playerId?.let {
                players[playerId] = player
                player.playWithLoopsAndDuration(loops = loopCount, duration = durationMs)
            }
            return Result.success(playerId)
        }

        private fun getUriForTone(packageName: String, soundFileName: String): Uri {
            val soundPath = String.format(ANDROID_RESOURCE_PATH, packageName, "raw/$soundFileName")
            return Uri.parse(soundPath)
        }

        private const val ANDROID_RESOURCE_PATH = "android.resource://%s/%s"
    }

    class SMMediaPlayer(var context: Context, var uri: Uri) : MediaPlayer() {
        var stopRequested = false
        var timer: CountDownTimer? = null
        private var prepared = false
        fun playWithLoopsAndDuration(loops: Int, duration: Int) {
            setDataSource(context, uri)
            var count = loops
            // With loops 3 and duration 2000, each 2 s window ends with a pause; count drops 3, 2,
            // 1, 0 over the first three ends and the fourth end releases the player. Loops of 0 or
            // 1 play once and ignore duration.
            if (count > 1) {
                timer = object : CountDownTimer(duration.toLong(), 500) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (!isPlaying && !stopRequested) {
                            onPrepareStart()
                        }
                    }

                    override fun onFinish() {
                        val player: SMMediaPlayer = this@SMMediaPlayer
                        val timer = this
                        player.pause()
                        if (count == 0) {
                            onResetRelease()
                        } else {
                            count--
                            setOnSeekCompleteListener {
                                timer.start()
                            }
                            player.seekTo(10)
                        }
                    }
                }.start()
            } else {
                setOnCompletionListener {
                    onResetRelease()
                }
                onPrepareStart()
            }
        }

        private fun onResetRelease() {
            reset()
            release()
            players.values.remove(this)
        }

        private fun onPrepareStart() {
            // prepare is synchronous and blocks until the data source is ready; a player that is
            // already prepared (paused or completed in a later window) is only started again.
            if (!prepared) prepare()
            prepared = true
            start()
        }

    }
}
