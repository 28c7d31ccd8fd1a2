/*
 * Message-bus handlers for the foreground service, each taking a Message and returning an encoded
 * ByteArray reply. Promotion checks permissions, decodes the requested notification and
 * foregrounds with it. Demotion and status queries wrap background() and isForeground(). Another
 * handler relays app-stopped topics to the mediator.
 */
package com.renlalio.service

import android.app.AlarmManager
import android.os.Build

import com.renlalio.mobileUtils.asBoolResponseErrorFbByteArray
import com.renlalio.mobileUtils.asBoolResponseFbByteArray
import com.renlalio.mobileUtils.asVoidResponse
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message
import com.renlalio.notifications.model.asNotification
import com.renlalio.notifications.model.asNotificationResponse
import com.renlalio.service.model.asPromoteForegroundServiceFb

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import mobileUtils.PresentNotification

suspend fun MessageHandlerScope.promoteForegroundHandler(message: Message): ByteArray {
    if (!isForegroundServicePermissionsGranted()) {
        // The failure is typed Result<List<Int>> so one notification-response encoder handles both
        // the permission error and the normal outcome.
        return Result.failure<List<Int>>(IllegalStateException("foreground service permissionsGranted not granted"))
            .asNotificationResponse
    }

    val promoteRequest = message.asPromoteForegroundServiceFb
    val presentNotification: PresentNotification? = promoteRequest.notification

    val result: Result<List<Int>> = if (presentNotification != null) {
        // mapCatching turns a thrown foreground failure into a failed Result; on success, a
        // notification with id 7 yields listOf(7).
        presentNotification.asNotification.mapCatching { notification ->
            log.d("foregrounding with notification $notification")
            foreground(notification).getOrThrow()
            listOf(notification.id)
        }
    } else {
        Result.failure(NullPointerException("notification was null"))
    }

    log.d("promoteForegroundHandler(message = [$message])")
    result.exceptionOrNull()?.let { log.e("promoteForegroundHandler() failed", it) }

    return result.asNotificationResponse
}

suspend fun MessageHandlerScope.demoteForegroundHandler(message: Message): ByteArray {
    return runCatching { background() }.asVoidResponse
}

suspend fun MessageHandlerScope.foregroundStatusHandler(message: Message): ByteArray {
    // Success and failure go to separate Bool-response encoders, so a throwing isForeground()
    // still produces a reply.
    return runCatching { isForeground() }
        .fold({ it.asBoolResponseFbByteArray }, { it.asBoolResponseErrorFbByteArray })
}

suspend fun MessageHandlerScope.startAppStoppedMediatorPublisher(message: Message): ByteArray {
    log.d("received topic mobile-utils:service:app-stopped:init: starting AppStoppedBroadcastReceiver topic flow publisher")

    // launch returns at once, so the reply is empty data while collection keeps running in scope;
    // every call starts another collector.
    scope.launch {
        AppStoppedBroadcastReceiver
            .topicStateFlow
            .filterNotNull()
            .onEach { topic ->
                log.d("publishing app stopping (AppStoppedBroadcastReceiver) topic: $topic")

                // With no mediator the publish is skipped, but the topic is still reset to null,
                // which filterNotNull then ignores.
                mediator?.publish(topic, MEDIATOR_EMPTY_DATA)

                // clear the topic once it has been published
                AppStoppedBroadcastReceiver
                    .topicStateFlow
                    .emit(null)
            }
            .collect()
    }

    return MEDIATOR_EMPTY_DATA
}

/**
 * Exact-alarm permission only exists from Android S (API 31), so earlier versions always report
 * true.
 */
fun AlarmManager.exactAlarmPermissionGranted(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) canScheduleExactAlarms() else true
