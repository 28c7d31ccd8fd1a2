/*
 * Posts a notification after checking it against the registered categories and its sound file,
 * choosing a channel and building the system notification. present runs the checks in order,
 * assigns an id when none is set, and asks getCurrentChannelProperties for the channel and the
 * silence flag. It then has getNotificationBuilder assemble the title, body, tint, intents and an
 * optional dismiss button. channelName is written onto the notification before the builder is
 * made, because both the builder and the media player read it. Channels with useMedia get no sound
 * on the builder; their sound is played through MediaSoundManager right after posting instead.
 */
package com.renlalio.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.renlalio.log as Log
import com.renlalio.TagWrapper
import com.renlalio.notifications.common.isTalkbackOrSelectToSpeakEnabled
import com.renlalio.notifications.model.Channel
import com.renlalio.notifications.model.ChannelProperties
import com.renlalio.notifications.model.Notification
import com.renlalio.notifications.model.soundUri
import com.renlalio.notifications.receiver.getClearedIntent
import com.renlalio.notifications.receiver.getClickedIntent
import com.renlalio.notifications.receiver.getDismissedIntent
import com.renlalio.notifications.sound.MediaSoundManager

/**
 * mediaSoundManager is used only for channels whose useMedia is true. It plays the sound apart
 * from the posted notification.
 */
class PresentNotificationServiceImpl(
    private val mediaSoundManager: MediaSoundManager
) : PresentNotificationService {

    private val log = TagWrapper(Log, "PresentNotificationServiceImpl")

    /**
     * Returns the id the notification was posted under. Returns a failure for an unregistered
     * category, an unresolvable sound, a missing channel, or any exception thrown while building
     * or posting.
     */
    override fun present(
        notification: Notification,
        context: Context,
        notificationStorage: NotificationStorage,
        isSilent: Boolean
    ): Result<Int> {
        // runCatching and with are inline, so each `return Result.failure` inside them leaves
        // present directly. Anything thrown, such as the channel lookup's Throwable, is turned
        // into a failure by getOrElse.
        return runCatching {
            with(notificationStorage) {
                // Check that category (if present) is pre-registered
                val preregisteredCategories = getCategories()
                // A null category passes. A category is accepted only if it is contained in the
                // storage's categories, so one that was never registered fails before anything is
                // posted.
                if (notification.category != null &&
                    (notification.category !in preregisteredCategories)
                ) {
                    val errorMessage = "Invalid category: category for present notification was not pre-registered"
                    log.d("Invalid category: category for notification was not pre-registered")
                    log.d("Preregistered categories = $preregisteredCategories")
                    log.d("Current category = ${notification.category}")
                    return Result.failure(Throwable(errorMessage))
                }

                // Check that sound file (if present) exists
                val soundUriResult = notification.soundUri(context)
                // Any soundUri failure aborts the call. Only the message is kept; the original
                // exception type is lost.
                if (soundUriResult.isFailure) {
                    return Result.failure(Throwable(soundUriResult.exceptionOrNull()?.message))
                }

                // A missing permission is only logged; presentation still goes ahead.
                if (!isPostNotificationsPermissionGranted(context)) {
                    log.d("Post permissions not granted, notifications will not be presented")
                }

                // Set a default id when id is blank
                if (notification.id == -1) {
                    // -1 marks an unset id. The replacement comes from the storage, and because it
                    // is written onto the notification, the caller's object keeps it.
                    notification.id = generateRandomIntFromRangeNotInCategories()
                }

                // Get channel and create notification builder
                val channelProperties =
                    getCurrentChannelProperties(notificationStorage, notification, isSilent)
                        .getOrThrow()
                // This must run before getNotificationBuilder: the builder is created with
                // channelName as its channel id, and playNotificationSound passes it to the media
                // player.
                notification.channelName = channelProperties.currentChannel.id
                val notificationBuilder = getNotificationBuilder(
                    notification,
                    channelProperties.currentChannel,
                    context
                )

                val notificationToString = "${notification.title} notification with " +
                    "id ${notification.id} and category notification id = " +
                    "${notification.category?.notificationId}"
                log.d("Presenting $notificationToString")

                val notificationManager = ContextCompat.getSystemService(
                    context,
                    NotificationManager::class.java
                )

                // If the manager cannot be obtained, nothing is posted or played, yet the call
                // still returns success with the id.
                notificationManager?.run {
                    val channelPropertiesString = "${channelProperties.currentChannel}"
                    log.d(
                        "Checking useMedia and sound from current channel : " +
                            channelPropertiesString
                    )

                    // setSilent suppresses sound and vibration for this posting only. The
                    // channel's own settings stay untouched.
                    if (channelProperties.shouldSilentNotificationBuilder) {
                        notificationBuilder.setSilent(true)
                        log.d(
                            "Silencing this instance of the notification, regardless of " +
                                "the sounds or vibrations set on the notification " +
                                "or notification channel"
                        )
                    }
                    // Posting again with an id that is already showing replaces that notification
                    // rather than adding a second one.
                    notify(notification.id, notificationBuilder.build())

                    // The media sound starts only after notify, so a failure to resolve the sound
                    // here is logged and does not stop the notification that was already posted.
                    if (channelProperties.currentChannel.useMedia) {
                        log.d(
                            "Since $channelPropertiesString use media is true, " +
                                "attempting to play notification sound"
                        )
                        playNotificationSound(
                            channelProperties.currentChannel,
                            notification,
                            this,
                            context
                        )
                    } else {
                        log.d("No media sound will be played due to useMedia = false")
                    }
                }

                // Reached even when the manager was null.
                return Result.success(notification.id)
            }
        }.getOrElse { Result.failure(it) }
    }

    /**
     * Picks the channel whose id equals the category's channel. Failing that, it takes the first
     * stored channel marked isDefault. If neither exists it throws instead of returning a failure,
     * which present's runCatching catches.
     */
    @Throws(Throwable::class)
    fun getCurrentChannelProperties(
        notificationStorage: NotificationStorage,
        notification: Notification,
        isSilent: Boolean
    ): Result<ChannelProperties> {
        with(notificationStorage) {
            val channels = getChannels()
            log.d("Stored channels = $channels, size = ${channels.size}")
            // With a null category the first predicate matches no channel with a non-null id, so
            // the default channel is usually chosen.
            val currentChannel = channels.firstOrNull {
                it.id == notification.category?.channel
            } ?: channels.firstOrNull {
                it.isDefault
            } ?: throw Throwable(PresentNotificationService.NO_DEFAULT_CHANNEL_ERROR_MESSAGE)

            log.d("channel found from saved channels: $currentChannel")

            // If isSilent is true we silence notifications for this particular instance of
            // the notification, regardless of any sounds or vibrations. This only applies
            // if it's the default channel, otherwise we use the sound/vibration specified.
            val shouldSilentNotificationBuilder = currentChannel.isDefault && isSilent

            // Example: default channel with isSilent true gives a silenced builder. A category
            // channel with isSilent true is not silenced, and neither is the default channel with
            // isSilent false.
            return Result.success(
                ChannelProperties(
                    currentChannel = currentChannel,
                    shouldSilentNotificationBuilder = shouldSilentNotificationBuilder
                )
            )
        }
    }

    /**
     * Builds the notification without posting it. The caller adds setSilent and calls notify.
     */
    @Suppress("NotificationPermission")
    private fun getNotificationBuilder(
        notification: Notification,
        savedChannel: Channel?,
        context: Context
    ): NotificationCompat.Builder {
        // notification.channelName must already hold the chosen channel id, otherwise the
        // notification is built for a different channel.
        val builder = NotificationCompat.Builder(context, notification.channelName)

        // A sound is put on the builder only for non-media channels. Media channels get their
        // sound from playNotificationSound, which avoids playing it twice.
        if (savedChannel != null && !savedChannel.useMedia) {
            notification.soundUri(context).onSuccess { notificationSound ->
                log.i("Sound set successfully as: $notificationSound")
                builder.setSound(notificationSound)
            }.onFailure { throwable ->
                log.e(
                    "failed to resolve sound file URI: $notification",
                    throwable
                )
            }
        }

        // Sets the icon tint to match the notification icon tint color resource
        // for light and dark mode
        val currentNightMode = context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        // The night bit selects the tint. Night mode on gives the light tint; night mode off, an
        // undefined mode or a null configuration gives the dark tint.
        val colorId = when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> R.color.notification_icon_tint_color_light
            Configuration.UI_MODE_NIGHT_NO -> R.color.notification_icon_tint_color_dark
            else -> R.color.notification_icon_tint_color_dark
        }
        val colorInt = context.getColor(colorId)
        builder.run {
            setSmallIcon(notification.icon)
            setColor(colorInt)
            setContentTitle(notification.title.unescapeUnicode())
            val accessibilityText = notification.accessibilityText
            // The accessibility text replaces the body only when TalkBack or Select to Speak is on
            // and the text is non-null and non-empty. Otherwise the body is shown.
            val body = if (isTalkbackOrSelectToSpeakEnabled(context) &&
                accessibilityText != null && accessibilityText != ""
            ) {
                accessibilityText
            } else {
                notification.body
            }
            setContentText(body.unescapeUnicode())
            // The delete intent fires when the user swipes the notification away, and the content
            // intent fires on tap. setAutoCancel removes the notification after that tap.
            setDeleteIntent(getClearedIntent(notification, context))
            setContentIntent(getClickedIntent(notification, context))
            setAutoCancel(true)
            // The channel's importance is reused as the priority; 1 is used when no channel is
            // given.
            setPriority(savedChannel?.importance ?: 1)
        }

        // The dismiss button is added only when the category has a non-blank dismissTitle.
        // Notifications without a category or with a blank title get no button.
        if (!notification.category?.dismissTitle.isNullOrBlank()) {
            addButtonActionToNotification(notification, builder, context)
        }

        return builder
    }

    // This will add a button option to the notification drawer
    private fun addButtonActionToNotification(
        notification: Notification,
        notificationBuilder: NotificationCompat.Builder,
        context: Context
    ) {
        val actionTitle = notification.category?.dismissTitle ?: "Dismiss"
        val dismissIntent = getDismissedIntent(notification, context)
        // The action uses the notification's icon, and its press sends the dismissed intent
        // instead of opening the content intent.
        val dismissAction = NotificationCompat.Action.Builder(
            notification.icon,
            actionTitle,
            dismissIntent
        ).build()
        notificationBuilder.addAction(dismissAction)
    }

    /**
     * Resolves the sound URI again and hands it to MediaSoundManager together with the channel
     * name and overrideDND. A resolution failure is only logged, because the notification has
     * already been posted.
     */
    private fun playNotificationSound(
        savedChannel: Channel,
        notification: Notification,
        notificationManager: NotificationManager?,
        context: Context
    ) {
        notification.soundUri(context).onSuccess { notificationSound ->
            log.d("playing media sound $notificationSound")
            mediaSoundManager.playUri(
                notificationSound,
                notification.channelName,
                notification.overrideDND,
                context
            )
        }.onFailure { throwable ->
            log.e("failed to resolve sound file URI: $notification", throwable)
        }
    }
}
