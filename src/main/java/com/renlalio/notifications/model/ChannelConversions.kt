/*
 * Converts notification channels between the Kotlin Channel model, FlatBuffers messages and JSON.
 * Incoming mediator Message data is wrapped as a CreateNotificationChannel root, and its
 * mobileUtils.Channel is checked and turned into a Channel. Outgoing Channels are serialized into
 * a CreateNotificationChannel buffer. Channel lists go to and from a JSON array through Gson.
 */
package com.renlalio.notifications.model

import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import com.google.gson.Gson
import java.nio.ByteBuffer
import mobileUtils.CreateNotificationChannel

/**
 * Any failure comes back as Result.failure instead of being thrown, whether the receiver is null
 * or the id or name is null or empty.
 */
fun mobileUtils.Channel?.getAsChannel() = runCatching<Channel> {
    with(checkNotNull(this) { "flatbuffer Channel was null" }) {

        if (id == null || id?.isEmpty() == true) {
            throw Exception("id cannot be null or empty")
        }
        if (name == null || name?.isEmpty() == true) {
            throw Exception("name cannot be null or empty")
        }

        return@runCatching Channel(
            id = id!!,
            name = name!!,
            descriptionText = descriptionText,
            importance = importance,
            isDefault = isDefault,
            overrideDnd = overrideDnd,
            useMedia = useMedia,
        )
    }

}


fun Message.getAsCreateNotificationChannel(): CreateNotificationChannel =
    CreateNotificationChannel.getRootAsCreateNotificationChannel(ByteBuffer.wrap(data))


/**
 * All strings are created before startChannel because a FlatBuffers table cannot create other
 * objects while it is open, and a null descriptionText leaves that field out. The Channel offset
 * is then wrapped in a CreateNotificationChannel root and finished, and sizedByteArray returns
 * only the written bytes.
 */
fun Channel.getAsCreateNotificationChannelRequestByteArray(): ByteArray {
    val flatBufferBuilder = FlatBufferBuilder()
    val idOffset = flatBufferBuilder.createString(id)
    val nameOffset = flatBufferBuilder.createString(name)
    val descriptionTextOffset = descriptionText?.let { flatBufferBuilder.createString(it) }
    return mobileUtils.Channel.run {
        startChannel(flatBufferBuilder)
        addId(flatBufferBuilder, idOffset)
        addName(flatBufferBuilder, nameOffset)
        descriptionTextOffset?.let { addDescriptionText(flatBufferBuilder, it) }
        addImportance(flatBufferBuilder, importance)
        addIsDefault(flatBufferBuilder, isDefault)
        addOverrideDnd(flatBufferBuilder, overrideDnd)
        addUseMedia(flatBufferBuilder, useMedia)
        addVersion(flatBufferBuilder, 0x1.toUByte())
        endChannel(flatBufferBuilder)
    }.let {
        CreateNotificationChannel.run {
            createCreateNotificationChannel(flatBufferBuilder, 0x1.toUByte(), it)
        }
    }.let {
        flatBufferBuilder.finish(it)
    }.run {
        flatBufferBuilder.sizedByteArray()
    }
}


fun List<Channel>.getAsJson() = Gson().toJson(this)
/**
 * An empty input string makes Gson return null, which becomes an empty list.
 */
fun String.getJsonAsChannelList(): List<Channel> =
    Gson().fromJson(this, Array<Channel>::class.java)?.toList() ?: emptyList()
