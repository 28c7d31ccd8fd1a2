/*
 * Drives the hello-world library end to end through a real mediator, with a recording publisher
 * capturing everything sent outward. The steps depend on order: initialize and its published
 * confirmation come first, then echo, then attendance. In the attendance step the library sends a
 * native request, the test answers it under that request's message id, and the answer leads to a
 * published announcement.
 */
package com.renlalio.helloworld

import com.google.flatbuffers.FlatBufferBuilder
import com.renlalio.LogCat
import com.renlalio.helloworld.model.InitializeRequest
import com.renlalio.helloworld.model.StringResponse
import com.renlalio.nativemediator.MediatorImpl
import com.renlalio.nativemediator.RecordingPublisher
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelloworldLibraryTest {
    private fun output(bytes: ByteArray) = StringResponse.getRootAsStringResponse(ByteBuffer.wrap(bytes)).output

    @Test
    fun initializeEchoAndAttendance() {
        val publisher = RecordingPublisher()
        val mediator = MediatorImpl(publisher, LogCat)
        // The instance is not kept; the test reaches it only through the topics it subscribed on
        // the mediator.
        HelloworldLibrary(mediator, LogCat)
        val init = FlatBufferBuilder().run { finish(InitializeRequest.createInitializeRequest(this, 4)); sizedByteArray() }
        // Externally sent messages here use the topic itself as their message id.
        mediator.handleExternalMessage(HelloworldLibrary.TOPIC_HELLOWORLD_INITIALIZE, HelloworldLibrary.TOPIC_HELLOWORLD_INITIALIZE, init)
        // Polls for up to its five-second default instead of asserting at once.
        publisher.awaitPublished(HelloworldLibrary.TOPIC_HELLOWORLD_INITIALIZED)

        val echo = mediator.handleExternalMessage(HelloworldLibrary.TOPIC_HELLOWORLD_ECHO, HelloworldLibrary.TOPIC_HELLOWORLD_ECHO, "hi".getAsStringResponseByteArray())
        assertEquals("Helloworld echo: hi", output(echo))

        mediator.handleExternalMessage(HelloworldLibrary.TOPIC_HELLOWORLD_TAKE_ATTENDANCE, HelloworldLibrary.TOPIC_HELLOWORLD_TAKE_ATTENDANCE, ByteArray(0))
        // single() fails the test unless exactly one outgoing request was recorded.
        val (messageId, topic, _) = publisher.requests.single()
        assertEquals(HelloworldLibrary.TOPIC_HELLOWORLD_REPORT_ATTENDANCE, topic)
        // Replying under the request's message id delivers the answer to the waiting request
        // instead of to topic subscribers.
        mediator.handleExternalMessage(messageId, topic, "Sam".getAsStringResponseByteArray())
        assertEquals("Finally, Sam is here, the party can begin.", output(publisher.awaitPublished(HelloworldLibrary.TOPIC_HELLOWORLD_ANNOUNCEMENT)))
    }
}
