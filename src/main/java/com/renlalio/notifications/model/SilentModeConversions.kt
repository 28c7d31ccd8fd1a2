/*
 * Converts silent-mode windows between the Kotlin model and FlatBuffers bytes, and reports whether
 * the current time falls inside a window. Encoding builds the table and finishes it into a byte
 * array. Decoding wraps a Message and copies both dates into the model.
 */
@file:JvmName("SilentModeKt")

package com.renlalio.notifications.model

import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import mobileUtils.SilentMode

val com.renlalio.notifications.model.SilentMode.asSilentModeFbByteArray : ByteArray
    get()  {
        val builder = FlatBufferBuilder()
        builder.finish(asSilentModeFbOffset(builder))
        return builder.sizedByteArray()
    }

fun com.renlalio.notifications.model.SilentMode.asSilentModeFbOffset(builder: FlatBufferBuilder) : Int =

        SilentMode.run  {
            startSilentMode(builder)
            addStartDate(builder, silentModeStartDate)
            addEndDate(builder, silentModeEndDate)
            endSilentMode(builder)
        }

val Message.asSilentModeFb : SilentMode
    get()  {
        val buffer = ByteBuffer.wrap(data)
        return SilentMode.getRootAsSilentMode(buffer)
    }

val SilentMode.asSilentMode: com.renlalio.notifications.model.SilentMode
    get() = com.renlalio.notifications.model.SilentMode(
        silentModeStartDate = startDate,
        silentModeEndDate = endDate
    )

val com.renlalio.notifications.model.SilentMode.silentModeOn: Boolean
    get() = System.currentTimeMillis() < silentModeEndDate && System.currentTimeMillis() > silentModeStartDate
