/*
 * Builds a BaseMessage by passing an anonymous Message that carries the given topic, payload and
 * error to getBaseMessage.
 */
@file:JvmName("SubscriptionManagerImplKt")

package com.renlalio.nativemediator

internal fun message(
    topic:String,
    data: ByteArray,
    timedOut:Boolean? = null,
    error:String? = null
): BaseMessage {
    return (
        object : Message {
            override val topic = topic
            override val data = data
            // Without an explicit value, an empty payload counts as timed out
            override val timedOut = timedOut ?: data.isEmpty()
            override val error = error
        }
    ).getBaseMessage()
}
