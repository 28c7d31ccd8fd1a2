/*
 * Translates clear-notification requests to and from FlatBuffers and turns them into notification
 * ids. The target is either a category id (Either.Left) or explicit ids (Either.Right). It travels
 * in the notificationIdsOrCategoryId union, whose type tag picks the branch on both sides.
 * Encoding builds the union member first and then the NotificationsToClear root. Decoding reads
 * the tag and rebuilds the Either, and asNotificationIdList maps a category to its single
 * notification id.
 */
package com.renlalio.notifications.model

import com.renlalio.nativemediator.Message
import com.renlalio.notifications.common.Either
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import mobileUtils.CategoryId
import mobileUtils.ClearNotificationIds
import mobileUtils.NotificationsToClear

fun ClearNotificationsRequest.getAsNotificationsToClearFb(): ByteArray {
    val builder = FlatBufferBuilder()
    // Union type: 2 = category id, 1 = explicit notification ids
    val (type, offset) = when (val ids = notificationIds) {
        is Either.Left -> {
            val categoryIdOffset = builder.createString(ids.left.toString())
            val categoryId = mobileUtils.CategoryId.createCategoryId(
                builder, 0x1U, categoryIdOffset
            )
            Pair(
                2.toUByte(),
                categoryId
            )
        }
        is Either.Right -> {
            val idsSnapshot = ids.right

            val notificationIds =
                ClearNotificationIds.run {
                    // Each Int is stored as a string offset, so [3, 12] becomes the strings "3"
                    // and "12", and the decoder parses them back with toInt.
                    createNotificationIdsVector(
                        builder,
                        idsSnapshot
                            .map { num -> builder.createString(num.toString()) }
                            .toIntArray()
                    ).let {
                        createClearNotificationIds(builder, 0x1U, it)
                    }
                }

            Pair(
                1.toUByte(),
                notificationIds
            )
        }
    }
    // The union member must be complete before the root table starts, which is why the when block
    // runs first and only its offset and tag are passed here.
    NotificationsToClear.run {
        builder.finish(
            createNotificationsToClear(
                builder,
                0x1U,
                type,
                offset,
                includeScheduled
            )
        )
    }
    return builder.sizedByteArray()
}

fun Message.getAsNotificationsToClear() =
    NotificationsToClear.getRootAsNotificationsToClear(ByteBuffer.wrap(data))

/**
 * An unknown tag, a missing categoryId or an id that does not parse comes back as Result.failure
 * rather than a thrown exception.
 */
fun NotificationsToClear.getAsClearNotificationsRequest() = runCatching<ClearNotificationsRequest> {
    val ids: Either<String, List<Int>> = when (notificationIdsOrCategoryIdType) {
        2.toUByte() -> {
            notificationIdsOrCategoryId(CategoryId())
                .let { it as? CategoryId }
                ?.categoryId
                ?.let { Either.Left(it) }
                ?: throw Exception("unable to cast to CategoryIdFb")
        }

        1.toUByte() -> {
            notificationIdsOrCategoryId(ClearNotificationIds())
                ?.let { it as? ClearNotificationIds }
                ?.let { idsFb ->
                    (0..<idsFb.notificationIdsLength).mapNotNull { idx ->
                        idsFb.notificationIds(idx)?.toInt()
                    }
                }
                ?.let { Either.Right(it) }
                ?: throw Exception("unable to cast to ClearNotificationIds")
        }

        else -> throw Exception("unknown notificationIdsOrCategoryIdType")
    }


    ClearNotificationsRequest(
        includeScheduled = includeScheduled,
        notificationIds = ids
    )
}

fun Either<String, List<Int>>.asNotificationIdList(
    categories: List<Category>
) = runCatching {

    // Left finds the first category whose id matches. For example, Left("promo") with a category
    // promo whose notificationId is 7 gives [7]. No match fails the Result, and Right passes
    // through unchanged.
    when (this) {
        is Either.Left -> categories.find { it.id == this.left }
            ?.let { category -> listOf(category.notificationId) }
            ?: throw Exception("Category not found for id=${this.left} categories:$categories")

        is Either.Right -> this.right
    }
}
