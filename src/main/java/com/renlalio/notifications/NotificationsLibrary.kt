/*
 * Connects a message mediator to Android notification features. Construction subscribes only to
 * the initialize topic and then announces that the library has loaded. When an initialize request
 * arrives, the handler logs its settings, starts the initial launch work in the background and
 * stores the silent tone URI. It then subscribes handlers for channels, categories, presenting,
 * scheduling, clearing, silent mode, sound and vibration, registers broadcast receivers and
 * announces readiness. Every handler gets this instance as its scope, so they all share the
 * storage, service, logger and context held here.
 */
package com.renlalio.notifications

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.renlalio.Logger
import com.renlalio.TagWrapper
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Mediator
import com.renlalio.nativemediator.Message
import com.renlalio.notifications.model.NotificationEvent
import com.renlalio.notifications.model.getAsNotificationActionPublisherFb
import com.renlalio.notifications.receiver.NotificationDismissActionReceiver
import com.renlalio.notifications.receiver.NotificationScheduleReceiver
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import mobileUtils.InitializeRequest

/**
 * The default scope runs on the IO dispatcher with a SupervisorJob, so one failing launched job
 * does not cancel the others started on the same scope.
 */
class NotificationsLibrary internal constructor(
    override val mediator: Mediator,
    untaggedLogger: Logger,
    override val getContext: () -> Context,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): MessageHandlerScope {
    override val log = TagWrapper(untaggedLogger, "NotificationsLibrary")

    /**
     * Logs each notification event, converts it with getAsNotificationActionPublisherFb and publishes
     * the result on the action topic.
     */
    internal val notificationEventOnEach: (NotificationEvent) -> Unit = {
        log.d("publishing notificationEvent:$it")
        mediator.publish(TOPIC_NOTIFICATIONS_PUBLISH_ACTION, it
            .getAsNotificationActionPublisherFb()
        )
    }
    /**
     * Property initializers run in declaration order before the init block, so storage and service
     * already exist when the handlers below are subscribed; getContext must already return a
     * usable context at construction time.
     */
    override val notificationStorage: NotificationStorage = NotificationStorage(getContext())
    /**
     * Every instance holds the same NotificationServiceImpl reference, so state set on it, such as
     * the silent tone URI, is shared.
     */
    override val notificationService: NotificationService = NotificationServiceImpl

    init {
        // Every other topic is subscribed only inside this handler, so nothing else is handled
        // until an initialize message arrives. The subscription is single-shot, so a repeated
        // initialize message adds no second set of handlers and receivers.
        mediator.subscribe(
            isSingle = true,
            topic = TOPIC_NOTIFICATIONS_INITIALIZE
        ) { message: Message ->
            val buffer = ByteBuffer.wrap(message.data)
            // Reads the FlatBuffers root table directly over the message bytes.
            val request = InitializeRequest.getRootAsInitializeRequest(buffer)
            with(request) {
                log.d(
                    "initialize: log level=$logLevel; " +
                            "test enabled=${enableTesting}; echo enabled=${enableEcho}; platform=${platform}"
                )
            }
            // The launch does not block this handler, so the subscriptions below can become active
            // before initialLaunchBody has finished.
            coroutineScope.launch {
                initialLaunchBody(notificationsLibrary = this@NotificationsLibrary)
            }
            // The silent tone URI is set before the sound and silent-mode handlers are subscribed,
            // so those handlers can rely on it.
            notificationService.silentToneUri = request.silentToneUri

            // Each subscription reads the echo flag from the same initialize request.
            mediatorSubscribe<Unit>(
                TOPIC_NOTIFICATIONS_CREATE_CHANNEL,
                request.isEchoOn()
            ) { messageFb ->
                createChannelHandler(
                    message = messageFb
                )
            }

            mediatorSubscribe<Unit>(
                TOPIC_NOTIFICATIONS_REGISTER_CATEGORIES,
                request.isEchoOn()
            ) { messageFb ->
                registerCategoriesHandler(
                    message = messageFb
                )
            }

            mediatorSubscribe<ByteArray>(
                TOPIC_NOTIFICATIONS_PRESENT_NOTIFICATION,
                request.isEchoOn()
            ) { messageFb ->
                presentNotificationHandler(
                    message = messageFb
                )
            }

            mediatorSubscribe<ByteArray>(
                TOPIC_NOTIFICATIONS_SCHEDULE_NOTIFICATION,
                request.isEchoOn()
            ) { messageFb ->
                scheduleNotificationHandler(
                    message = messageFb
                )
            }
            mediatorSubscribe<Unit>(
                TOPIC_NOTIFICATIONS_CLEAR_NOTIFICATIONS,
                request.isEchoOn()
            ) {
                clearNotificationsHandler(
                    message = it
                )
            }
            mediatorSubscribe<Unit>(
                TOPIC_NOTIFICATIONS_SILENT_MODE_UPDATE,
                request.isEchoOn()
            ) { messageFb ->
                silentModeToggleHandler(
                    message = messageFb
                )
            }
            mediatorSubscribe<ByteArray>(
                TOPIC_NOTIFICATIONS_PLAY_SOUND,
                request.isEchoOn()
            ) { messageFb ->
                playSoundHandler(
                    message = messageFb
                )
            }
            mediatorSubscribe<Unit>(
                TOPIC_NOTIFICATIONS_PREVIEW_DEFAULT_SOUND,
                request.isEchoOn()
            ) { messageFb ->
                defaultSoundHandler(
                    message = messageFb
                )
            }
            mediatorSubscribe<Unit>(
                TOPIC_NOTIFICATIONS_STOP_SOUND_PLAYER,
                request.isEchoOn()
            ) {
                stopSoundPlayerHandler(message = it)
            }

            mediatorSubscribe<Unit>(
                TOPIC_NOTIFICATIONS_VIBRATE,
                request.isEchoOn()
            ) { messageFb ->
                vibrateHandler(
                    message = messageFb
                )
            }

            // Receivers are registered before the initialized topic is published, so click,
            // dismiss and schedule broadcasts can be handled once peers learn the library is
            // ready.
            setupReceivers()


            // Published only after every subscription above, so a peer that waits for this topic
            // can send on any of them.
            mediator.publish(TOPIC_NOTIFICATIONS_INITIALIZED, MEDIATOR_EMPTY_DATA)

            // With echo on, the raw initialize bytes are sent back on the prefixed topic, for
            // example "echo:mobile-utils:notifications:init".
            if (request.isEchoOn())
                mediator.publish("${TOPIC_NOTIFICATIONS_ECHO_PREFIX}$TOPIC_NOTIFICATIONS_INITIALIZE",
                    message.data)

            // The initialize handler always replies with empty data.
            MEDIATOR_EMPTY_DATA
        }
        

        log.d("NotificationsLibrary init{}")
        // Sent at construction, before any initialize request, so peers know they can now send the
        // initialize topic.
        mediator.publish(TOPIC_NOTIFICATIONS_LOADED, MEDIATOR_EMPTY_DATA)
    }

    /**
     * Each call creates new receiver instances; RECEIVER_NOT_EXPORTED keeps broadcasts from other
     * apps from reaching them.
     */
    private fun setupReceivers() {
        ContextCompat.registerReceiver(
            getContext(),
            NotificationDismissActionReceiver(),
            IntentFilter().apply {
                // Dismiss, cleared and clicked actions all go to the same dismiss receiver; they
                // match the notificationsActions set below.
                addAction(NOTIFICATION_DISMISS_ACTION)
                addAction(NOTIFICATION_CLEARED_ACTION)
                addAction(NOTIFICATION_CLICKED_ACTION)
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            getContext(),
            NotificationScheduleReceiver(),
            IntentFilter().apply {
                // Scheduled deliveries use a separate receiver with only this action.
                addAction(NOTIFICATION_SCHEDULE_ACTION)
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
    companion object {
        /**
         * The flow lives in the companion object, so it is shared process-wide. With no replay or
         * buffer, an emit with no collectors is dropped, and with collectors it suspends until
         * each one takes the intent.
         */
        val notificationInteractionIntentFlow = MutableSharedFlow<Intent>()

        /**
         * Intent extra keys for passing notification data to the receivers.
         */
        const val NOTIFICATION_TITLE = "notification_title"
        const val NOTIFICATION_BODY = "notification_body"
        const val NOTIFICATION_CHANNEL_ID = "notification_channel_id"
        const val NOTIFICATION_ID = "notification_notification_id"
        const val NOTIFICATION_REQUEST_CODE = "notification_request_code"
        const val NOTIFICATION_SOUND = "notification_sound"
        const val NOTIFICATION_SOUND_URI = "notification_sound_uri"
        const val NOTIFICATION_CATEGORY_ID = "notification_category_id"
        const val NOTIFICATION_CATEGORY_SOUND ="notification_category_sound"
        const val NOTIFICATION_CATEGORY_SUPPORTS_SILENT_MODE =
            "notification_category_supports_silent_sound_mode"
        const val NOTIFICATION_OVERRIDE_DND = "notification_override_DND"
        const val NOTIFICATION_CLEARED_ACTION = "notification_cleared_action"
        const val NOTIFICATION_CLICKED_ACTION = "notification_clicked_action"
        const val NOTIFICATION_DISMISS_ACTION = "notification_dismiss_action"
        const val NOTIFICATION_SCHEDULE_ACTION ="notification_schedule_action"
        const val NOTIFICATION_ACTION_EXTRA_NAME = "action_extra"
        const val NOTIFICATION_CHANNEL_DISMISS_ACTION_TITLE = "notification_channel_custom_action_title"
        const val USER_CLEARED = 8
        const val DISMISS_CLICK = 9
        const val CONTENT_CLICKED = 7
        const val NOTIFICATION_ID_UNDEFINED = 0

        /**
         * The actions routed to the dismiss receiver, kept as a set for membership checks.
         */
        val notificationsActions: Set<String> = setOf(
            NOTIFICATION_DISMISS_ACTION,
            NOTIFICATION_CLEARED_ACTION,
            NOTIFICATION_CLICKED_ACTION
        )
        /**
         * The file name of the silent tone asset.
         */
        const val SILENT_ALARM_TONE_URI = "silent_alarm_tone.mp3"

        const val NOTIFICATION_CHANNEL_ALERTS = "alerts"
        const val NOTIFICATION_CHANNEL_GLUCOSE_AND_SYSTEMS_ALARMS =
            "glucose_alarms_and_system_alarms"
        /**
         * Fixed notification IDs, one for the default channel and one for the glucose and system
         * alarms channel.
         */
        const val NOTIFICATION_DEFAULT_CHANNEL_NOTIFICATION_ID = 1
        const val NOTIFICATION_GLUCOSE_CHANNEL_NOTIFICATION_ID = 2

        /**
         * Failure message for a category registration request whose list is empty.
         */
        const val EMPTY_REGISTER_CATEGORY_LIST_FAILURE = "list of categories to register is empty"
        /**
         * Mediator topics all share the "mobile-utils:notifications:" namespace; loaded, init and
         * initialized follow the startup order described above.
         */
        const val TOPIC_NOTIFICATIONS_LOADED = "mobile-utils:notifications:loaded"
        const val TOPIC_NOTIFICATIONS_INITIALIZE = "mobile-utils:notifications:init"
        const val TOPIC_NOTIFICATIONS_INITIALIZED = "mobile-utils:notifications:initialized"
        /**
         * Prepended to an inbound topic to form its echo reply topic.
         */
        const val TOPIC_NOTIFICATIONS_ECHO_PREFIX = "echo:"
        const val TOPIC_NOTIFICATIONS_CREATE_CHANNEL = "mobile-utils:notifications:create-notification-channel"
        const val TOPIC_NOTIFICATIONS_REGISTER_CATEGORIES = "mobile-utils:notifications:register-categories"
        const val TOPIC_NOTIFICATIONS_SCHEDULE_NOTIFICATION = "mobile-utils:notifications:schedule-notifications"
        const val TOPIC_NOTIFICATIONS_PUBLISH_ACTION = "mobile-utils:notifications:notification-action-publisher"
        const val TOPIC_NOTIFICATIONS_CLEAR_NOTIFICATIONS = "mobile-utils:notifications:clear-notifications"
        const val TOPIC_NOTIFICATIONS_SILENT_MODE_UPDATE = "mobile-utils:notifications:silent-mode:update"
        const val TOPIC_NOTIFICATIONS_PRESENT_NOTIFICATION = "mobile-utils:notifications:present-notification"
        const val TOPIC_NOTIFICATIONS_SILENT_MODE = "mobile-utils:notifications:silent-mode"
        const val TOPIC_NOTIFICATIONS_PLAY_SOUND = "mobile-utils:notifications:play-sound"
        const val TOPIC_NOTIFICATIONS_PREVIEW_DEFAULT_SOUND = "mobile-utils:notifications:preview-default-sound"
        const val TOPIC_NOTIFICATIONS_STOP_SOUND_PLAYER = "mobile-utils:notifications:stop-sound-player"
        const val TOPIC_NOTIFICATIONS_VIBRATE = "mobile-utils:notifications:vibrate"
    }
}
