package com.renlalio.nativemediator

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration

/** Stands where the JS bridge will be: records what the mediator hands to its publisher. */
class RecordingPublisher : MessagePublisher {
    val events = CopyOnWriteArrayList<String>()
    val published = CopyOnWriteArrayList<Pair<String, ByteArray>>()
    val requests = CopyOnWriteArrayList<Triple<String, String, ByteArray>>()

    override fun subscribe(topic: String) { events += "subscribe:$topic" }
    override fun unsubscribe(topic: String) { events += "unsubscribe:$topic" }
    override fun publishMessage(topic: String, message: ByteArray) { published += topic to message }
    override fun request(messageId: String, topic: String, message: ByteArray, timeout: Duration) {
        requests += Triple(messageId, topic, message)
    }

    fun topics() = published.map { it.first }

    /** Waits until a message was published on [topic] and returns its payload. */
    fun awaitPublished(topic: String, millis: Long = 5000): ByteArray {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            published.lastOrNull { it.first == topic }?.let { return it.second }
            Thread.sleep(10)
        }
        throw AssertionError("nothing published on $topic; got ${topics()}")
    }
}
