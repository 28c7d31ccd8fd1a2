package com.renlalio.nativemediator

import kotlin.time.Duration

/**
 * Glue between the publisher messaging subsystem and the Mediator module.
 */
interface MessagePublisher {
    /**
     * Instructs the publisher subsystem to subscribe to a topic.
     */
    fun subscribe(topic: String)

    /**
     * Instructs the publisher subsystem to unsubscribe from a topic.
     */
    fun unsubscribe(topic: String)

    /**
     * Instructs the Publisher subsystem to publish a message with message payload message, and topic topic.
     */
    fun publishMessage(topic: String, message: ByteArray)

    /**
     * Instructs the Publisher subsystem to publish a request with the given message id and timeout
     */
    fun request(messageId: String, topic: String, message: ByteArray, timeout: Duration)
}
