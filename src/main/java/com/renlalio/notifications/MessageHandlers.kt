/*
 * Handlers that each take one Message from the native mediator, decode its payload with the getAs*
 * model helpers and pass the result to the notification service, the storage, or the sound or
 * vibration modules. Almost every handler wraps its body in runCatching, so decode failures,
 * error() calls and inner getOrThrow calls come back to the caller as a failed Result. The channel
 * and category handlers share notificationStorage: channels saved by createChannelHandler are what
 * checkExistingChannel is given when categories are registered.
 */
package com.renlalio.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.renlalio.TagWrapper
import com.renlalio.nativemediator.Message
import com.renlalio.notifications.model.Channel
import com.renlalio.notifications.model.getAsChannel
import com.renlalio.notifications.model.getAsClearNotificationsRequest
import com.renlalio.notifications.model.asCategory
import com.renlalio.notifications.model.getAsCreateNotificationChannel
import com.renlalio.notifications.model.asNotification
import com.renlalio.notifications.model.asNotificationModel
import com.renlalio.notifications.model.asNotificationResponse
import com.renlalio.notifications.model.getAsNotificationsToClear
import com.renlalio.notifications.model.asPlaySound
import com.renlalio.notifications.model.asPlaySoundFb
import com.renlalio.notifications.model.asPlaySoundSuccess
import com.renlalio.notifications.model.asPresentNotification
import com.renlalio.notifications.model.asRegisterCategories
import com.renlalio.notifications.model.asScheduleNotification
import com.renlalio.notifications.model.asSilentMode
import com.renlalio.notifications.model.asSilentModeFb
import com.renlalio.notifications.model.asSilentModeFbByteArray
import com.renlalio.notifications.model.asStopSoundPlayer
import com.renlalio.notifications.model.asStopSoundPlayerFb
import com.renlalio.notifications.model.asVibrate
import com.renlalio.notifications.model.asVibrateFb
import com.renlalio.notifications.model.asNotificationIdList
import com.renlalio.notifications.model.checkExistingChannel
import com.renlalio.notifications.model.checkValidSoundFile
import com.renlalio.notifications.sound.SoundModule
import com.renlalio.notifications.sound.VibrationModule

/**
 * Saves the channel to storage and then creates or updates the Android channel. A failure inside
 * the lambda is logged, rethrown by getOrThrow and caught by the outer runCatching.
 */
internal fun MessageHandlerScope.createChannelHandler(message: Message) = runCatching {
    val tag = TagWrapper(this.log, "createChannelHandler")

    // If the NotificationManager service is missing, only an error is logged: nothing is saved and
    // the handler still succeeds.
    val createNotificationChannelFun: (Channel) -> Unit = { channel: Channel ->
        log.d("creating channel $channel")

        ContextCompat.getSystemService(getContext(), NotificationManager::class.java)?.apply {

            // An existing id does not stop processing, because createNotificationChannel on an
            // existing id only updates its name and description.
            if (getNotificationChannel(channel.id) != null) {
                tag.d("notification channel was already created, updating name and description only")
            }

            val existingDefaultChannel = notificationStorage.getChannels().firstOrNull { it.isDefault }

            // Only a default with a different id is rejected, and this happens before anything is
            // saved. Example: storage holds default "a"; a new default "b" fails, while sending
            // default "a" again goes through.
            if (channel.isDefault && existingDefaultChannel != null && existingDefaultChannel.id != channel.id) {
                error("Only one default channel can be added. A channel, ${existingDefaultChannel.id}, with isDefault = true already exists")
            }

            // Storage is written before the system channel exists, so the stored entry remains
            // even if a later step throws.
            notificationStorage.saveChannel(channel)

            NotificationChannel(channel.id, channel.name, channel.importance).apply {
                // isNotificationPolicyAccessGranted and setNotificationPolicy belong to the
                // NotificationManager receiver, not the new channel. With access, the policy lets
                // only the alarms category through Do Not Disturb, with 0 for call and message
                // senders.
                if (!isNotificationPolicyAccessGranted) {
                    tag.w("The Notification Policy Access Granted is not allowed")
                } else {
                    setNotificationPolicy(
                        NotificationManager.Policy(
                            NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS, 0, 0
                        )
                    )
                }

                description = channel.descriptionText
                setBypassDnd(channel.overrideDnd)

                // A useMedia channel has no sound of its own; any other channel uses the system
                // default notification sound with null audio attributes.
                if (channel.useMedia) {
                    setSound(null, null)
                    tag.d("${channel.name} channel - sound set to NULL")
                } else {
                    setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
                    tag.d("${channel.name} channel - sound set to system default")
                }

                lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
                enableVibration(true)
                setShowBadge(false)
            }.also {
                tag.d("creating notification channel: $it")
                createNotificationChannel(it)
            }
        } ?: run {
            tag.e("SystemService NotificationManager was null")
        }
    }

    // A missing channel field fails the whole handler.
    message.getAsCreateNotificationChannel().channel?.let {
        it.getAsChannel()
            .mapCatching(createNotificationChannelFun)
            .onFailure {
                tag.e("error creating notification channel", it)
            }
            .getOrThrow()
    } ?: run {
        error("failed to parse message: channel was null")
    }
}

internal fun MessageHandlerScope.registerCategoriesHandler(message: Message) = runCatching {
    val tag = TagWrapper(this.log, "registerCategoriesHandler")
    tag.d("length of categories list to register: ${message.asRegisterCategories.categoriesLength}")

    // An empty request fails before storage is read or written.
    if (message.asRegisterCategories.categoriesLength == 0) {
        error(NotificationsLibrary.EMPTY_REGISTER_CATEGORY_LIST_FAILURE)
    }

    // A failed decode, sound-file check or channel check throws through getOrThrow and aborts the
    // whole request, so nothing is saved. A null entry also raises an error. Only a check that
    // returns null drops that entry, through mapNotNull.
    val categoriesList = (0 until message.asRegisterCategories.categoriesLength)
        .mapNotNull { index ->
            (message.asRegisterCategories.categories(index)
                ?: error("failed to parse message: register categories was null")).let { category ->

                category.asCategory
                    .onSuccess {
                        tag.d("category received: $it")
                    }
                    .onFailure {
                        tag.e("failed to unmarshal Category at index $index", it)
                    }
                    .getOrThrow()
                    ?.let { c ->
                        c.checkValidSoundFile(getContext())
                            .onFailure {
                                tag.e("invalid sound file")
                            }
                            .getOrThrow()
                            ?.let { c ->
                                c.checkExistingChannel(notificationStorage)
                                    .onFailure {
                                        tag.e("channel does not exist")
                                    }
                                    .getOrThrow()
                            }
                    }
            }
        }

    tag.d("list of categories to register: $categoriesList")

    // later entries win when they share an id or a notificationId with an earlier one
    val distinctCategories = (notificationStorage.getCategories() + categoriesList)
        .reversed()
        .distinctBy {
            // Example: stored A(id 1, notificationId 5), new B(id 2, notificationId 5) and C(id 1,
            // notificationId 6). Reversing gives C,B,A; distinct by id gives C,B; distinct by
            // notificationId keeps C,B; reversing again gives B,C, so A is replaced.
            it.id
        }.distinctBy {
            it.notificationId
        }
        .reversed()

    tag.d("list of distinct categories to register: $distinctCategories")
    // The full merged list is written, not just the new categories.
    notificationStorage.saveCategories(distinctCategories)
}

/**
 * This handler has no runCatching. A failed decode is returned as a failed Result, but an
 * exception thrown inside the map block propagates, because map does not catch it the way
 * mapCatching does.
 */
internal fun MessageHandlerScope.presentNotificationHandler(message: Message) =
    message.asPresentNotification
        .let { it.asNotification }
        .map {
            log.d(
                "Present Notification : Notification(title = ${it.title}, body = ${it.body}, " +
                    "accessibilityText = ${it.accessibilityText}, overrideDND = ${it.overrideDND}, " +
                    "sound = ${it.sound}, icon = ${it.icon}), category = ${it.category})"
            )
            // A failed presentNotification Result still reaches getAsNotificationResponse, wrapped
            // as a one-element list.
            notificationService.presentNotification(it, getContext(), notificationStorage)
                .map {
                    listOf(it)
                }
                .let {
                    it.asNotificationResponse
                }
        }

/**
 * getOrThrow unwraps the mapped Result: a decode failure becomes the handler's failure, while a
 * scheduling failure is passed inside the response.
 */
internal fun MessageHandlerScope.scheduleNotificationHandler(message: Message) = runCatching {
    message.asScheduleNotification
        .let { it.asNotificationModel }
        .map { (notification, trigger) ->
            NotificationServiceImpl.scheduleNotification(
                notification,
                trigger,
                getContext(),
                notificationStorage
            )
                .map {
                    listOf(it)
                }
                .let {
                    it.asNotificationResponse
                }
        }
        .getOrThrow()
}

internal fun MessageHandlerScope.clearNotificationsHandler(message: Message) = runCatching {
    val tag = TagWrapper(this.log, "clearNotifications")
    // Categories come from a new NotificationStorage instance and let asNotificationIdList resolve
    // the notification ids to clear.
    val categories = NotificationStorage(getContext()).getCategories()

    message.getAsNotificationsToClear()
        .let { it.getAsClearNotificationsRequest() }
        .mapCatching { (includesScheduled, notifications) ->

            notifications.asNotificationIdList(categories)
                .getOrThrow()
                .forEach {
                    tag.d("clearNotification: id=$it, includesScheduled=$includesScheduled")
                    // Each id is cleared separately, and the request's single includesScheduled
                    // flag applies to every id.
                    notificationService.clearNotification(
                        it.toInt(),
                        includesScheduled,
                        getContext()
                    )
                }
        }
        .getOrThrow()
}

internal fun MessageHandlerScope.silentModeToggleHandler(message: Message): Result<Unit> = runCatching {
    val tag = TagWrapper(this.log, "silentModeStart")

    // failures while updating or publishing are caught here and not reported to the caller
    message.asSilentModeFb
        .let { it.asSilentMode }
        .let {
            // The service is updated before the new mode is published, so if the update throws,
            // nothing is published on the silent-mode topic.
            runCatching {
                tag.d("silentModeUpdate: startTime=${it.silentModeStartDate}, endTime=${it.silentModeEndDate}")
                notificationService.silentModeUpdate(it, getContext())
                mediator.publish(
                    NotificationsLibrary.TOPIC_NOTIFICATIONS_SILENT_MODE,
                    it.asSilentModeFbByteArray
                )
            }
        }
}

internal fun MessageHandlerScope.playSoundHandler(message: Message) = runCatching {
    val tag = TagWrapper(this.log, "playSound")

    message.asPlaySoundFb
        .let { it.asPlaySound }
        .map { (soundFileName, duration, loops) ->
            tag.d("playSound: soundFileName=$soundFileName, duration=$duration, loops=$loops")
            // A decode failure is rethrown by the getOrThrow below. The success value wraps
            // whatever SoundModule.playSound returns.
            SoundModule.playSound(getContext(), soundFileName, duration, loops).asPlaySoundSuccess
        }
        .getOrThrow()
}

/**
 * The message is not read; only the default sound is played.
 */
internal fun MessageHandlerScope.defaultSoundHandler(message: Message): Result<Unit> = runCatching {
    TagWrapper(this.log, "defaultSound").d("defaultSoundHandler")
    SoundModule.playDefaultSound(getContext()).asPlaySoundSuccess
}

/**
 * A failed decode or an exception thrown by stopAlarmPlayer fails the returned Result.
 */
internal fun MessageHandlerScope.stopSoundPlayerHandler(message: Message): Result<Unit> = runCatching {
    val tag = TagWrapper(this.log, "stopSoundPlayer")

    message.asStopSoundPlayerFb
        .let { it.asStopSoundPlayer }
        .map { (playerId) ->
            tag.d("stopSoundPlayer: playerId=$playerId")
            SoundModule.stopAlarmPlayer(getContext(), playerId)
        }.getOrThrow()
}

/**
 * A failed decode or an exception thrown while vibrating fails the handler.
 */
internal fun MessageHandlerScope.vibrateHandler(message: Message): Result<Unit> = runCatching {
    val tag = TagWrapper(this.log, "vibrate")

    message.asVibrateFb
        .let { it.asVibrate }
        .map { (duration) ->
            tag.d("vibrate: duration=$duration")
            VibrationModule.vibrate(getContext(), duration)
        }.getOrThrow()
}
