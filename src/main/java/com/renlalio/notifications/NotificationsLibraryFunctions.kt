/*
 * Helpers that check notification permission and subscribe typed handlers to the mediator.
 * mediatorSubscribe wraps a handler in an optional echo step, which republishes the message data
 * on "echo:<topic>" after a successful Unit result. It then picks the byte-array or void response
 * mapping from the reified result type and registers that on the topic. Because the function is
 * inline with a reified T, the choice is fixed at each call site.
 */
@file:JvmName("NotificationsLibraryKt")

package com.renlalio.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.renlalio.nativemediator.Message
import mobileUtils.InitializeRequest

/**
 * Below Android 13 (TIRAMISU) this returns true without a check, since POST_NOTIFICATIONS only
 * became a runtime permission there.
 */
fun isPostNotificationsPermissionGranted(context: Context) =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ActivityCompat
                .checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

internal fun InitializeRequest.isEchoOn() = this.enableEcho

internal inline fun <reified T> MessageHandlerScope.mediatorSubscribe(
    topic: String,
    isEchoOn: Boolean,
    noinline handler: (Message) -> Result<T>
) {
    val supportedTypes = listOf(Unit::class, ByteArray::class)
    // An unsupported type only logs a warning; subscription still goes ahead.
    if (T::class !in supportedTypes) {
        log.w("unsupported message handler Result type: ${T::class.java.name}, supported types are Data/B] and Unit")
    }

    // Republishes the incoming data on the echo topic after a successful Unit result
    val maybeEchoed: (Message) -> Result<T> = { message ->
        val result = handler(message)
        if (isEchoOn && result.isSuccess && result.getOrNull() is Unit) {
            mediator.publish("${NotificationsLibrary.TOPIC_NOTIFICATIONS_ECHO_PREFIX}$topic", message.data)
        }
        result
    }

    // Every T other than ByteArray, unsupported types included, is routed through the void
    // mapping.
    val mediatorHandler: suspend (Message) -> ByteArray = { message: Message ->
        if (T::class == ByteArray::class) {
            byteArrayMediatorHandler(maybeEchoed, this, topic, message)
        } else {
            voidMediatorHandler(maybeEchoed, this, topic, message)
        }
    }
    mediator.subscribe(topic = topic, handler = mediatorHandler)
}
