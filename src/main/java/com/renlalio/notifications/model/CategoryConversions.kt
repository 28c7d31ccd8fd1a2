/*
 * Converts categories between flatbuffer messages, Gson JSON and Kotlin objects, and checks them
 * against app resources and stored channels. Incoming flatbuffer categories pass through
 * asCategory, which validates the id and returns a failed Result on bad input. Outgoing lists
 * become either a RegisterCategories buffer or JSON. The check functions also return a Result: it
 * fails when a sound resource or channel is missing, and otherwise holds a new Category with the
 * same fields.
 */
@file:JvmName("CategoryKt")

package com.renlalio.notifications.model

import android.content.Context
import com.renlalio.log
import com.renlalio.nativemediator.Message
import com.renlalio.notifications.NotificationStorage
import com.google.flatbuffers.FlatBufferBuilder
import com.google.gson.Gson
import java.nio.ByteBuffer
import mobileUtils.RegisterCategories

/**
 * Allows only ASCII letters, digits, hyphens and underscores; the * also lets an empty id pass.
 */
val categoryIdPattern = Regex("^[a-zA-Z0-9\\-_]*$")

/**
Conversions
 */

val mobileUtils.Category.asCategory: Result<Category>
    get() = runCatching {
        val validId = categoryId
            ?: throw Exception("Category id is null. CategoryFB(categoryId = $categoryId, notificationId = $notificationId, channel = $channel, sound = $sound, dismissTitle = $customActionTitle, supportsSilentMode = $supportsSilentmode)")
        if (!categoryIdPattern.matches(validId)) throw Exception("category id doesn't match regex pattern")
        // A null notificationId or channel throws from !! inside runCatching, so it too becomes a
        // failed Result rather than a crash.
        Category(
            id = validId,
            notificationId = notificationId!!.toInt(),
            channel = channel!!,
            sound = sound,
            dismissTitle = customActionTitle,
            supportsSilentMode = supportsSilentmode
        ).also { log.d("fb to category $it", tag = "CategoryFb") }
    }

/**
 * Gson returns null for empty input, which yields an empty list; malformed JSON throws.
 */
val String.jsonAsCategoryList: List<Category>
    get() = Gson().fromJson(this, Array<Category>::class.java)?.toList() ?: listOf()

val List<Category>.asJson: String
    get() = Gson().toJson(this)


val Message.asRegisterCategories: RegisterCategories
    get() = RegisterCategories.getRootAsRegisterCategories(ByteBuffer.wrap(data))

val List<Category>.asRegisterCategoriesByteArray: ByteArray
    get() {
        val builder = FlatBufferBuilder()
        // Each category's strings and table are fully built before the vector is started, since a
        // flatbuffer object cannot be built while another is open.
        val categoryOffSets = IntArray(size) { index -> get(index).asCategoryFbOffSet(builder) }
        val vector = RegisterCategories.createCategoriesVector(builder, categoryOffSets)
        // finish marks the root table, so sizedByteArray returns only the finished bytes.
        builder.finish(RegisterCategories.createRegisterCategories(builder, 1U, vector))
        return builder.sizedByteArray()
    }

/**
 * All strings are created before startCategory, which is why the nested lets build every string
 * first. A null sound or title skips both its string and its field. The result is the table
 * offset.
 */
fun Category.asCategoryFbOffSet(builder: FlatBufferBuilder): Int =
    let { (categoryId, notificationId, channel, sound, customActionTitle, supportsSilentmode) ->
        builder.createString(categoryId).let { categoryId ->
            builder.createString(notificationId.toString()).let { notificationId ->
                builder.createString(channel)
                    .let { channel ->
                        customActionTitle?.let { builder.createString(it) }.let { customActionTitle ->
                            sound?.let { builder.createString(it) }.let { sound ->
                                mobileUtils.Category.startCategory(builder)
                                mobileUtils.Category.addVersion(
                                    builder,
                                    1U
                                )
                                mobileUtils.Category.addCategoryId(builder, categoryId)
                                mobileUtils.Category.addNotificationId(builder, notificationId)
                                mobileUtils.Category.addChannel(builder, channel)
                                mobileUtils.Category.addSupportsSilentmode(builder, supportsSilentmode)
                                sound?.let { mobileUtils.Category.addSound(builder, sound) }
                                customActionTitle?.let {
                                    mobileUtils.Category.addCustomActionTitle(
                                        builder,
                                        it
                                    )
                                }
                                mobileUtils.Category.endCategory(builder)
                            }
                        }
                    }
            }
        }
    }


/**

Checks
 */


fun Category.checkValidSoundFile(context: Context): Result<Category?> = runCatching {
    // For example, "chime.mp3" looks up raw resource "chime" and throws if the id is 0, while
    // ".mp3" alone yields a null category.
    if (sound != null && sound.endsWith(".mp3")) {
        // a blank sound file name yields null
        sound.dropLast(4).takeIf { it.isNotBlank() }?.let {
            val resId =
                context.resources.getIdentifier(it, "raw", context.packageName)
            if (resId <= 0) {
                throw Exception("invalid sound file")
            } else Category(
                id,
                notificationId,
                channel,
                sound,
                dismissTitle,
                supportsSilentMode
            )
        }
    } else if (!sound.isNullOrEmpty()) {
        // A non-empty sound without the .mp3 suffix fails; a null or empty sound continues with
        // the sound set to null.
        throw Exception("invalid sound file")
    } else Category(
        id,
        notificationId,
        channel,
        null,
        dismissTitle,
        supportsSilentMode
    )
}


fun Category.checkExistingChannel(notificationStorage: NotificationStorage): Result<Category> =
    runCatching {
        // Matches the category's channel against stored channel ids; an exception from getChannels
        // also ends in a failed Result.
        if (notificationStorage.getChannels().any { it.id == channel }) {
            Category(id, notificationId, channel, sound, dismissTitle, supportsSilentMode)
        } else throw Exception("There is no existing channel: $channel")
    }
