/*
 * Defines topic-based messaging: one-way publish, a request with a timeout and a callback, and
 * subscriptions whose handler returns reply bytes. subscribe returns a String id that unsubscribe
 * takes together with the topic.
 */
package com.renlalio.nativemediator

import kotlin.time.Duration

interface Mediator {
    fun publish(topic: String, data: ByteArray): Unit

    fun request(
        topic: String,
        data: ByteArray,
        timeout: Duration,
        callback: suspend (Message) -> Unit
    ): Any?

    fun subscribe(
        isSingle: Boolean = false,
        isInternal: Boolean = false,
        topic: String,
        handler: suspend (Message) -> ByteArray?
    ): String

    fun unsubscribe(topic: String, subscriptionId: String): Unit
}
