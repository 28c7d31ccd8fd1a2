/*
 * Converts play-sound requests and their replies between the Kotlin model and FlatBuffers bytes.
 * Requests are encoded through asPlaySoundFbOffset, and decoded from a Message into a
 * Result-wrapped model. Replies encode a Result<String> as a PlaySoundResponse union, and decode
 * it back into a Result that holds either the player id or the failure reason.
 */
@file:JvmName("PlaySoundKt")

package com.renlalio.notifications.model

import com.renlalio.TagWrapper
import com.renlalio.mobileUtils.FB_VERSION_FAILURE
import com.renlalio.mobileUtils.FB_VERSION_SUCCESS
import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import mobileUtils.Failure
import mobileUtils.PlaySound
import mobileUtils.PlaySoundResponse
import mobileUtils.PlaySoundSuccess

private val log = TagWrapper(com.renlalio.log, "NotificationImpl")

val com.renlalio.notifications.model.PlaySound.asPlaySoundFbByteArray : ByteArray
    get()  {
        val builder = FlatBufferBuilder()
        builder.finish(asPlaySoundFbOffset(builder))
        return builder.sizedByteArray()
    }

fun com.renlalio.notifications.model.PlaySound.asPlaySoundFbOffset(builder: FlatBufferBuilder) : Int {
    // The string must be created before startPlaySound, because FlatBuffers cannot build a nested
    // object while a table is open.
    val soundFileOffset = builder.createString(soundFile)

    return PlaySound.run  {
        startPlaySound(builder)
        addSoundFile(builder, soundFileOffset)
        addDuration(builder, duration)
        addLoops(builder, loops)
        endPlaySound(builder)
    }
}

val Message.asPlaySoundFb : PlaySound
    get()  {
        // wrap shares the message array without copying, so the returned view reads its fields
        // lazily from data.
        val buffer = ByteBuffer.wrap(data)
        return PlaySound.getRootAsPlaySound(buffer)
    }

val PlaySound.asPlaySound: Result<com.renlalio.notifications.model.PlaySound>
    get() = runCatching {
        com.renlalio.notifications.model.PlaySound(
            soundFile = soundFile!!,
            duration = duration.toInt(),
            loops = loops
        ).also {
            log.d("fb to playSound ${it.soundFile}")
        }
    }

// Response union type: 1 = PlaySoundSuccess, 2 = Failure
val Result<String>.asPlaySoundSuccess : ByteArray
    get() {
        val builder = FlatBufferBuilder()
        // A failure sends its message, or the exception class name when the message is null;
        // getOrThrow below is reached only on success.
        val bufferOffset = exceptionOrNull()?.let {
            val msg = it.message ?: it::class.java.name
            val s = builder.createString(msg)
            val obj = Failure.createFailure(builder, FB_VERSION_FAILURE, s)
            PlaySoundResponse.createPlaySoundResponse(
                builder,
                FB_VERSION_NOTIFICATION_RESPONSE,
                2.toUByte(),
                obj
            )
        } ?: run {
            val s = builder.createString(getOrThrow())
            val obj = PlaySoundSuccess.createPlaySoundSuccess(builder, FB_VERSION_SUCCESS, s)
            PlaySoundResponse.createPlaySoundResponse(
                builder,
                FB_VERSION_NOTIFICATION_RESPONSE,
                1.toUByte(),
                obj
            )
        }
        builder.finish(bufferOffset)
        return builder.sizedByteArray()

    }

val ByteArray.asPlaySoundResponse : PlaySoundResponse
    get()  {
        val buffer = ByteBuffer.wrap(this)
        return PlaySoundResponse.getRootAsPlaySoundResponse(buffer)
    }

// Response union type: 1 = PlaySoundSuccess, 2 = Failure
val PlaySoundResponse.asResult : Result<String?>
    get() = runCatching {
        // The Failure branch always throws, so playerId is read only from a PlaySoundSuccess; an
        // unknown tag or a failed cast also ends as a failed Result.
        when(resultType) {
            1.toUByte() -> result(PlaySoundSuccess()) as? PlaySoundSuccess
                ?: error("resultType == PlaySoundSuccess but cast failed")

            2.toUByte() -> (result(
                Failure()
            ) as? Failure)
                ?.let { throw Exception(it.reason ?: it::class.java.name) }
                ?: error("resultType == Failure but cast failed")

            else -> error("unknown resultType: $resultType")
        }.playerId
    }
