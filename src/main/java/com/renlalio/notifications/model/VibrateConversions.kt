/*
 * Converts vibration requests between the Kotlin model and FlatBuffers bytes. Encoding needs no
 * pre-built strings, since the table holds a single scalar. Decoding wraps a Message and then
 * copies the duration into a Result-wrapped model.
 */
@file:JvmName("VibrateKt")

package com.renlalio.notifications.model

import com.renlalio.TagWrapper
import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import mobileUtils.Vibrate

private val log = TagWrapper(com.renlalio.log, "NotificationImpl")

val com.renlalio.notifications.model.Vibrate.asVibrateFbByteArray : ByteArray
    get()  {
        val builder = FlatBufferBuilder()
        builder.finish(asVibrateFbOffset(builder))
        return builder.sizedByteArray()
    }

fun com.renlalio.notifications.model.Vibrate.asVibrateFbOffset(builder: FlatBufferBuilder) : Int =

        Vibrate.run  {
            startVibrate(builder)
            addDuration(builder, duration)
            endVibrate(builder)
        }

val Message.asVibrateFb : Vibrate
    get()  {
        val buffer = ByteBuffer.wrap(data)
        return Vibrate.getRootAsVibrate(buffer)
    }

val Vibrate.asVibrate: Result<com.renlalio.notifications.model.Vibrate>
    get() = runCatching {
        com.renlalio.notifications.model.Vibrate(
            duration = duration
        ).also {
            log.d("fb to vibrate ${it.duration}")
        }
    }
