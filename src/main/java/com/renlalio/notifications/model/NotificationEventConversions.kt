/*
 * Converts a NotificationEvent to and from the FlatBuffers bytes of a NotificationActionPublisher.
 * Encoding creates the strings first, then fills the table and returns the finished bytes.
 * Decoding wraps the bytes, reads the root table, and rebuilds the event. The category is matched
 * against those held by NotificationStorage, which is opened with the given context.
 */
package com.renlalio.notifications.model

import android.content.Context
import com.renlalio.notifications.NotificationStorage
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import mobileUtils.NotificationActionPublisher

/**
 * Converts the receiver [NotificationEvent] to a FlatBuffers ByteArray representing a
 * mobileUtils.NotificationActionPublisher.
 */
fun NotificationEvent.getAsNotificationActionPublisherFb(): ByteArray {
    val builder = FlatBufferBuilder()

    // FlatBuffers strings must be built before the table is started, because nested objects cannot
    // be created while a table is open. The id is stored as decimal text, so 42 becomes "42".
    val publisherNotificationId = builder.createString(notificationId.toString())
    val publisherCategoryId = category?.id?.let { builder.createString(it) }
    val publisherChannelId = channelId?.let { builder.createString(it) }

    // Start serializing the NotificationActionPublisher
    NotificationActionPublisher.startNotificationActionPublisher(builder)
    NotificationActionPublisher.addVersion(builder, 1u)
    NotificationActionPublisher.addNotificationId(builder, publisherNotificationId)
    NotificationActionPublisher.addAction(builder, action.asActionFb)
    // A null category or channel leaves that field out of the table entirely.
    publisherCategoryId?.let {
        NotificationActionPublisher.addCategoryId(builder, it)
    }
    publisherChannelId?.let {
        NotificationActionPublisher.addChannelId(builder, it)
    }
    val publisher = NotificationActionPublisher.endNotificationActionPublisher(builder)

    // Finish serializing
    builder.finish(publisher)

    // Returns only the finished bytes, not the builder's whole backing buffer.
    return builder.sizedByteArray()
}

/**
 * Converts the receiver ByteArray to a mobileUtils.NotificationActionPublisher instance.
 */
fun ByteArray.getAsNotificationActionPublisherFb(): NotificationActionPublisher {
    val buffer = ByteBuffer.wrap(this)

    return NotificationActionPublisher.getRootAsNotificationActionPublisher(buffer)
}

/**
 * Converts the receiver mobileUtils.NotificationActionPublisher instance to a [NotificationEvent].
 */
fun NotificationActionPublisher.getAsNotificationEvent(context: Context): Result<NotificationEvent> {
    return runCatching {
        // Any exception thrown while getting the stored categories is captured by runCatching as a
        // failed Result.
        val categories = NotificationStorage(context).getCategories()

        // Returns the first category whose id equals categoryId, or null if none match.
        val category = run {
            for (category in categories) {
                if (category.id == this.categoryId) {
                    return@run category
                }
            }
            null
        }
        val channelId = this.channelId
        // "7" gives 7, while a missing or non-numeric id such as "7a" throws here and ends as a
        // failed Result.
        val notificationId = this.notificationId?.toIntOrNull() ?: throw Exception("notificationId was null")
        val action = this.action.asActionFb
        NotificationEvent(
            channelId = channelId,
            notificationId = notificationId,
            category = category,
            action = action,
        )
    }
}
