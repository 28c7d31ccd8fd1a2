/*
 * Thin wrapper over Mediator whose methods forward each call unchanged and return the mediator's
 * result. Callback and handler parameters are taken as plain Kotlin function types and re-wrapped
 * in lambdas that are passed to the mediator.
 */
package com.renlalio.sensorComm

import com.renlalio.nativemediator.Mediator
import com.renlalio.nativemediator.Message
import kotlin.time.Duration

/**
 * Holds no state besides the wrapped mediator. The several instances that SensorCommLibrary
 * creates over one mediator therefore all act on the same subscriptions.
 */
class JavaFriendlyMediator(private val mediator: Mediator) {
    /**
     * Publish a message
     * @param topic Topic to match and send the message to
     * @param data Message data
     */
    fun publish(topic: String, data: ByteArray) = mediator.publish(topic, data)

    /**
     * Submits a request to any subscribers to the topic which returns one response.
     * @param topic Topic to match and send the request to
     * @param data Message data
     * @param timeout Maximum time to wait for response
     * @param callback Response callback from subscriber(s)
     * */
    fun request(topic: String, data: ByteArray, timeout: Duration, callback: (Message?) -> Unit) =
        mediator.request(topic, data, timeout) { callback(it) }

    /**
     * Add a listener for a topic to be notified when a message is published
     * that matches [topic]
     * @param isSingle Specifies whether message must only be processed by a single subscriber
     * @param isInternal Specifies whether subscription is intended only for internal services
     * @param topic Topic to match from published messages
     * @param handler Behaviour to perform. Non-null byte array response to send, null if no response
     * @return Subscription token for unsubscribing
     */
    fun subscribe(
        isSingle: Boolean, isInternal: Boolean, topic: String,
        handler: (Message) -> ByteArray?
    ) = mediator.subscribe(isSingle, isInternal, topic) { handler(it) }

    /**
     * Remove a subscription from a topic
     * @param topic Topic to remove the subscription from
     * @param subscriptionId Subscription token to remove
     */
    fun unsubscribe(topic: String, subscriptionId: String) =
        mediator.unsubscribe(topic, subscriptionId)
}
