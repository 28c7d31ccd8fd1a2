/*
 * Converts stop-sound-player requests between the Kotlin model and FlatBuffers bytes. Encoding
 * writes the player id string first and then the table. Decoding wraps a Message and copies its
 * fields into a Result-wrapped model.
 */
@file:JvmName("StopSoundPlayerKt")

package com.renlalio.notifications.model

import com.renlalio.TagWrapper
import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import mobileUtils.StopSoundPlayer

private val log = TagWrapper(com.renlalio.log, "NotificationImpl")

val com.renlalio.notifications.model.StopSoundPlayer.asStopSoundPlayerFbByteArray : ByteArray
    get()  {
        val builder = FlatBufferBuilder()
        builder.finish(asStopSoundPlayerFbOffset(builder))
        return builder.sizedByteArray()
    }

fun com.renlalio.notifications.model.StopSoundPlayer.asStopSoundPlayerFbOffset(builder: FlatBufferBuilder) : Int {
    // The id string is built before startStopSoundPlayer, because FlatBuffers forbids creating
    // nested objects inside an open table.
    val playerIdOffset = builder.createString(playerId)

    return StopSoundPlayer.run  {
        startStopSoundPlayer(builder)
        addPlayerId(builder, playerIdOffset)
        endStopSoundPlayer(builder)
    }
}

val Message.asStopSoundPlayerFb : StopSoundPlayer
    get()  {
        val buffer = ByteBuffer.wrap(data)
        return StopSoundPlayer.getRootAsStopSoundPlayer(buffer)
    }

val StopSoundPlayer.asStopSoundPlayer: Result<com.renlalio.notifications.model.StopSoundPlayer>
    get() = runCatching {
        // An absent playerId makes !! throw, so the Result fails and nothing is logged.
        com.renlalio.notifications.model.StopSoundPlayer(
            playerId = playerId!!
        ).also {
            log.d("fb to stopSoundPlayer ${it.playerId}")
        }
    }
