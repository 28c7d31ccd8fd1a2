/*
 * Wraps a Notification in a request to promote a foreground service. One property reads a
 * PromoteForegroundService flatbuffer from a Message's data, and another writes the notification
 * as that table's only field.
 */
package com.renlalio.service.model

import com.renlalio.nativemediator.Message
import com.renlalio.notifications.model.Notification
import com.renlalio.notifications.model.asPresentNotificationFbOffSet
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import mobileUtils.PromoteForegroundService

data class PromoteForegroundServiceRequest constructor(
    val notification: Notification
)

val Message.asPromoteForegroundServiceFb: PromoteForegroundService
    get() {
        return PromoteForegroundService.getRootAsPromoteForegroundService(
            ByteBuffer.wrap(
                this.data
            )
        )
    }

val PromoteForegroundServiceRequest.asPromoteForegroundServiceFbByteArray: ByteArray
    get() {
        val fbb = FlatBufferBuilder()

        // The notification is written first because createPromoteForegroundService needs its
        // offset already in the buffer.
        val notificationFb = this.notification.asPresentNotificationFbOffSet(fbb)

        fbb.finish(PromoteForegroundService.createPromoteForegroundService(fbb, notificationFb))
        return fbb.sizedByteArray()
    }
