/*
 * Converts notification models between Gson JSON, Android sound resource URIs and FlatBuffers
 * tables exchanged as native mediator messages. Incoming message bytes are read as
 * ScheduleNotifications or PresentNotification tables and mapped into a Notification, with a
 * TimeInMillisTrigger when scheduling. Outgoing notifications are serialized back into the same
 * table types. Scheduling results travel as a NotificationResponse union: type byte 1 carries a
 * list of decimal id strings and type 2 a failure reason. The encoder and decoder below must agree
 * on those type values and on the id format.
 */
package com.renlalio.notifications.model

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.renlalio.TagWrapper
import com.renlalio.mobileUtils.FB_VERSION_FAILURE
import com.renlalio.nativemediator.Message
import com.renlalio.notifications.R
import com.google.flatbuffers.FlatBufferBuilder
import com.google.gson.Gson
import java.nio.ByteBuffer
import mobileUtils.Failure
import mobileUtils.NotificationResponse
import mobileUtils.NotificationSuccess
import mobileUtils.PresentNotification
import mobileUtils.ScheduleNotifications

private val log = TagWrapper(com.renlalio.log, "NotificationImpl")

/**
 * Builds a new Gson instance on every access, so no serializer state is shared between calls.
 */
val Notification.asJson: String
    get() {
        return Gson().toJson(this)
    }
/**
 * Malformed JSON yields a failed Result instead of throwing to the caller.
 */
val String.asNotification: Result<Notification>
    get() = runCatching {
        Gson().fromJson(this, Notification::class.java)
    }

/**
 * The notification's own sound wins and the category sound is the fallback. When both are empty,
 * the system default notification URI is returned. For example "chime.mp3" loses its last four
 * characters to become "chime", which must exist as a raw resource or the Result fails.
 */
fun Notification.soundUri(context: Context):Result<Uri> = runCatching {

    val soundFile: String? = if(!this.sound.isNullOrEmpty()) this.sound else
    this.category?.sound

    if (this.category?.sound.isNullOrEmpty() && this.sound.isNullOrEmpty()){
        log.d("Both category sound and sound are null or empty, using default sound")
        return@runCatching Settings.System.DEFAULT_NOTIFICATION_URI
    }

    log.d("Checking sound file: $soundFile")

    // strip the file extension to get the raw resource name
    val soundFileName: String = soundFile?.dropLast(4)?.takeUnless { it.isBlank() }
        ?: error("Invalid sound filename")


    // getIdentifier returns 0 when nothing matches, so takeIf turns a missing resource into a
    // failed Result rather than a URI to resource 0.
    val resourceId: Int =
        context.resources.getIdentifier(soundFileName, "raw", context.packageName)
            .takeIf { it > 0 }
            ?: error("Invalid sound filename")

    Uri.parse("android.resource://${context.packageName}/$resourceId")
}

/**
 * Copies every field except sound, which becomes the given tone. The id is not passed, so the copy
 * takes the constructor's default id rather than this one's.
 */
fun Notification.asSilentNotification(silentTone:String):Notification {
    return Notification(
        title = this.title,
        body = this.body,
        overrideDND = this.overrideDND,
        sound = silentTone,
        category = this.category,
        icon = this.icon,
        accessibilityText = this.accessibilityText,
    )
}

/******** FLATBUFFERS *********/
val Message.asScheduleNotification: ScheduleNotifications
    get() = ScheduleNotifications.getRootAsScheduleNotifications(ByteBuffer.wrap(this.data))
val Message.asPresentNotification: PresentNotification
    get() = PresentNotification.getRootAsPresentNotification(ByteBuffer.wrap(this.data))
/**
 * Fails when the table is null or when title or body is absent. An empty sound becomes null. An
 * icon of zero or less falls back to the bundled default icon. Category conversion errors fail the
 * whole Result through getOrThrow.
 */
val PresentNotification?.asNotification: Result<Notification>
    get() = runCatching {
        val notification = this?: error("flatbuffer PresentNotification was null")

        Notification(
            title = notification.title!!,
            body = notification.body!!,
            accessibilityText = notification.accessibilityText,
            overrideDND = notification.overrideDnd,
            sound = notification.sound.takeIf { !it.isNullOrEmpty() },
            icon = if(notification.icon>0) notification.icon else R.drawable.android_default_notification_icon,
            category = notification.category?.asCategory?.getOrThrow(),
        ).also {
            log.d("fb to present notification $it")
        }
    }
/**
 * Unlike the present path, an unreadable category is dropped through getOrNull instead of failing.
 * Only the first trigger in the vector is read, and a default trigger is used when the vector is
 * empty.
 */
val ScheduleNotifications?.asNotificationModel: Result<Pair<Notification, TimeInMillisTrigger>>
    get() = runCatching {

        val notification = this?: error("flatbuffer ScheduleNotification was null")
        (Notification(
            title = notification.title!!,
            body = notification.body!!,
            overrideDND = notification.overrideDnd,
            sound = notification.sound,
            // do not set icon, flatbuffers do not contain icon
            category = notification.category?.asCategory?.getOrNull(),
            accessibilityText = null
        ) to (notification.timeInMillisTrigger(0)?.let{ TimeInMillisTrigger(it.repeatAlarm,it.timerInMillis,it.repeatInterval)} ?: TimeInMillisTrigger()))
        .also {
            log.d("fb to schedule notification ${it.first} , ${it.second}")
        }
    }

/**
 * All strings, the category and the nested trigger table must be created before
 * startScheduleNotifications, because FlatBuffers cannot build child objects while a table is
 * open. Exactly one trigger is written, matching the decoder's read of index 0. The id is stored
 * as a decimal string.
 */
fun Notification.scheduleNotificationByteArray(trigger: TimeInMillisTrigger):ByteArray {
    val builder = FlatBufferBuilder()
    val notificationTitleFb = builder.createString(this.title)
    val notificationBodyFb = builder.createString(this.body)
    val notificationSoundFb = this.sound?.let { builder.createString(this.sound)}
    val notificationCategoryFb = this.category?.asCategoryFbOffSet(builder)
    val notificationIDFb = builder.createString(this.id.toString())

    mobileUtils.TimeInMillisTrigger.startTimeInMillisTrigger(builder)
    // Stamps the nested trigger table with version 1, separate from the outer table's version.
    mobileUtils.TimeInMillisTrigger.addVersion(builder, 1u.toUByte()) //metadata
    mobileUtils.TimeInMillisTrigger.addRepeatAlarm(builder,trigger.repeatAlarm)
    mobileUtils.TimeInMillisTrigger.addRepeatInterval(builder,trigger.repeatInterval)
    mobileUtils.TimeInMillisTrigger.addTimerInMillis(builder,trigger.timerInMillis)

    val time = mobileUtils.TimeInMillisTrigger.endTimeInMillisTrigger(builder)
    val items = listOf(time).toIntArray()
    val triggers = ScheduleNotifications.createTimeInMillisTriggerVector(builder,items)

    ScheduleNotifications.startScheduleNotifications(builder)
    ScheduleNotifications.addVersion(builder, FB_VERSION_NOTIFICATION_RESPONSE) //metadata
    ScheduleNotifications.addId(builder, notificationIDFb)
    ScheduleNotifications.addTitle(builder, notificationTitleFb)
    ScheduleNotifications.addBody(builder, notificationBodyFb)
    ScheduleNotifications.addOverrideDnd(builder, this.overrideDND)
    // Category and sound are optional fields; leaving them out lets readers see null for them.
    notificationCategoryFb?.let(){
        ScheduleNotifications.addCategory(builder, it) //nullable
    }
    ScheduleNotifications.addTimeInMillisTrigger(builder, triggers)
    notificationSoundFb?.let {
        ScheduleNotifications.addSound(builder, it) //nullable
    }
    // finish marks the outer table as the buffer root. sizedByteArray returns only the bytes
    // actually written.
    builder.finish(ScheduleNotifications.endScheduleNotifications(builder))
    return builder.sizedByteArray()
}
/**
 * Follows the same create-before-start order as the schedule builder. It returns an unfinished
 * offset, so a caller can either embed the table or finish it as the root. Null or empty
 * accessibility text is written as an empty string, so that field is always present.
 */
fun Notification.asPresentNotificationFbOffSet(builder: FlatBufferBuilder): Int {
    val notificationBodyFb = builder.createString(this.body)
    val notificationTitleFb = builder.createString(this.title)
    val accessibilityTextString = this.accessibilityText.takeIf { !it.isNullOrEmpty() }?:""
    val notificationAccessbilityTextFb = builder.createString(accessibilityTextString)
    val notificationIDFb = builder.createString(this.id.toString())
    val notificationSound = this.sound?.let { builder.createString(this.sound) }
    val notificationCategory = this.category?.asCategoryFbOffSet(builder)

    PresentNotification.startPresentNotification(builder)
    PresentNotification.addBody(builder, notificationBodyFb)
    PresentNotification.addAccessibilityText(builder, notificationAccessbilityTextFb)
    PresentNotification.addId(builder, notificationIDFb)
    PresentNotification.addVersion(builder, FB_VERSION_NOTIFICATION_RESPONSE) //metadata
    PresentNotification.addOverrideDnd(builder, this.overrideDND)
    PresentNotification.addIcon(builder, this.icon)
    notificationSound?.let {PresentNotification.addSound(builder, it)}
    notificationCategory?.let{PresentNotification.addCategory(builder, it)}
    PresentNotification.addTitle(builder, notificationTitleFb)
    return PresentNotification.endPresentNotification(builder)
}

/**
 * Uses a fresh builder and makes the present table the root of a standalone buffer.
 */
val Notification.asPresentNotificationFbByteArray: ByteArray
    get() {
        val builder = FlatBufferBuilder()
        builder.finish(this.asPresentNotificationFbOffSet(builder))
        return builder.sizedByteArray()
    }

val FB_VERSION_NOTIFICATION_RESPONSE = 1u.toUByte()
val FB_VERSION_NOTIFICATION_RESPONSE_SUCCESS = 1u.toUByte()

/**
 * On failure, writes the exception message, or its class name when the message is null, under
 * union type 2. On success, writes each id as a decimal string under type 1. For example [3, 17]
 * becomes ["3", "17"].
 */
val Result<List<Int>>.asNotificationResponse: ByteArray
    get() {
        val builder = FlatBufferBuilder()
        val result: Int = exceptionOrNull()?.let {
            val errorMessageFb = builder.createString(it.message ?: it::class.java.name)
            val errorFlatbuffer = Failure.createFailure(builder, FB_VERSION_FAILURE, errorMessageFb)
            NotificationResponse.createNotificationResponse(
                builder,
                FB_VERSION_NOTIFICATION_RESPONSE,
                2u.toUByte(), // force failure case
                errorFlatbuffer
            )
        } ?: getOrThrow().let { ids ->

            val notificationIDs: IntArray = ids.map {id ->
                builder.createString(id.toString())
            }.toIntArray()

            // The id vector and the success table must be finished before the enclosing response
            // table is created.
            val notificationIDsOFfset = NotificationSuccess.createNotificationIdsVector(builder, notificationIDs)
            val successFlatbuffer = NotificationSuccess.createNotificationSuccess(
                builder,
                FB_VERSION_NOTIFICATION_RESPONSE_SUCCESS,
                notificationIDsOFfset
            )

            NotificationResponse.createNotificationResponse(
                builder,
                FB_VERSION_NOTIFICATION_RESPONSE,
                1u.toUByte(), // force success case
                successFlatbuffer
            )
        }

        builder.finish(result)
        return builder.sizedByteArray()
    }

/**
 * ByteBuffer.wrap shares the array, so the bytes must stay unchanged while the response is being
 * read.
 */
val ByteArray.asNotificationResponse: NotificationResponse
    get() = NotificationResponse.getRootAsNotificationResponse(ByteBuffer.wrap(this))

/**
 * Reverses the encoder. Type 2 turns the stored reason into a failed Result. Type 1 parses each id
 * string back to an Int and fails on the first non-integer. Any other type fails.
 */
val NotificationResponse.asResult: Result<List<Int>>
    get() = runCatching {
        when(this.resultType.toInt()){

            // failure case
            2 -> (this.result(Failure()) as? Failure)?.let {
                // Throwing inside runCatching is what makes the Result a failure. This block never
                // returns normally.
                throw Exception(it.reason?:it::class.java.name)
            }?: error("resultType == Failure but cast failed")

            // success case
            1 -> (this.result( NotificationSuccess()) as? NotificationSuccess)?.let { notificationSuccess ->
                buildList {
                    (0 until notificationSuccess.notificationIdsLength).forEach { index ->
                        val idString = notificationSuccess.notificationIds(index)
                        add(idString?.toIntOrNull()?: error("notification id at index ${index} was not an Int: $idString"))
                    }
                }
            }?: error("resultType == NotificationSuccess but cast failed")

            else -> error("unknown resultType: ${this.resultType}")
        }
    }

/******** FLATBUFFERS *********/
