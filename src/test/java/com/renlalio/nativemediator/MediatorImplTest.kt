/*
 * Exercises MediatorImpl against a recording publisher. The tests check that the publisher hears
 * subscribe only for the first external handler of a topic and unsubscribe only when the last one
 * leaves, even when two first subscribers overlap. They also check how a reply is chosen from
 * several handlers, how throwing and single-shot handlers behave, and that a request's reply comes
 * back by message id. JUnit makes a new instance per test, so each test starts with an empty
 * publisher and mediator.
 */
package com.renlalio.nativemediator

import com.renlalio.LogCat
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediatorImplTest {
    private val publisher = RecordingPublisher()
    private val mediator = MediatorImpl(publisher, LogCat)

    @Test
    fun publishGoesStraightToThePublisher() {
        mediator.publish("a", byteArrayOf(1))
        assertEquals("a", publisher.published.single().first)
        assertArrayEquals(byteArrayOf(1), publisher.published.single().second)
    }

    @Test
    fun publisherIsToldOnlyOnFirstAndLastExternalHandler() {
        // subscribe returns a handle; unsubscribe needs it to remove exactly this handler.
        val first = mediator.subscribe(topic = "t") { byteArrayOf(1) }
        val second = mediator.subscribe(topic = "t") { byteArrayOf(2) }
        // Internal handlers do not count toward telling the publisher, so this third handler adds
        // no event.
        mediator.subscribe(isInternal = true, topic = "t") { null }
        assertEquals(listOf("subscribe:t"), publisher.events)
        // the last successful reply wins; a null reply counts as none
        assertArrayEquals(byteArrayOf(2), mediator.handleExternalMessage("t", "t", byteArrayOf()))
        // One external handler is still left, so no unsubscribe is sent yet.
        mediator.unsubscribe("t", first)
        assertEquals(listOf("subscribe:t"), publisher.events)
        mediator.unsubscribe("t", second)
        assertEquals(listOf("subscribe:t", "unsubscribe:t"), publisher.events)
    }

    @Test
    fun throwingHandlerIsSkippedAndSingleShotIsDropped() {
        mediator.subscribe(topic = "t") { byteArrayOf(7) }
        // The exception from this handler must not replace the reply from the first handler.
        mediator.subscribe(isSingle = true, topic = "t") { throw IllegalStateException("boom") }
        assertArrayEquals(byteArrayOf(7), mediator.handleExternalMessage("t", "t", byteArrayOf(1)))
        var calls = 0
        mediator.subscribe(isSingle = true, topic = "once") { calls++; byteArrayOf(3) }
        mediator.handleExternalMessage("once", "once", byteArrayOf(1))
        // With no handler left, the mediator answers with an empty array, not null.
        assertEquals(0, mediator.handleExternalMessage("once", "once", byteArrayOf(1)).size)
        assertEquals(1, calls)
    }

    @Test
    fun singleShotSubscribedByAHandlerWaitsForTheNextMessage() {
        val got = mutableListOf<String>()
        mediator.subscribe(isSingle = true, topic = "t") {
            // Added while the outer handler runs, this handler must not fire for the same message;
            // the expected order shows it runs only on the second message.
            mediator.subscribe(isSingle = true, topic = "t") { got += "second"; null }
            got += "first"; null
        }
        mediator.handleExternalMessage("t", "t", byteArrayOf())
        mediator.handleExternalMessage("t", "t", byteArrayOf())
        assertEquals(listOf("first", "second"), got)
    }

    @Test
    fun concurrentFirstSubscribersTellThePublisherOnce() {
        val inside = CountDownLatch(1)
        // Delegates to the recording publisher but stays inside subscribe for 200 ms, so a second
        // caller can overlap it.
        val slow = object : MessagePublisher by publisher {
            override fun subscribe(topic: String) { publisher.subscribe(topic); inside.countDown(); Thread.sleep(200) }
        }
        val mediator = MediatorImpl(slow, LogCat)
        val first = thread { mediator.subscribe(topic = "t") { null } }
        // Waits until the first thread is inside the publisher call before the second subscribe
        // starts.
        inside.await()
        mediator.subscribe(topic = "t") { null }
        first.join()
        // A single event shows the overlapping second caller did not tell the publisher again.
        assertEquals(listOf("subscribe:t"), publisher.events)
    }

    @Test
    fun requestReplyComesBackOnItsMessageIdChannel() = runBlocking {
        val reply = CompletableDeferred<Message>()
        // request returns a Result holding the generated message id; getOrThrow fails the test if
        // the send failed.
        val id = mediator.request("ask", byteArrayOf(9), 5.seconds) { reply.complete(it) }.getOrThrow()
        assertEquals(Triple(id, "ask", 9.toByte()), publisher.requests.single().let { Triple(it.first, it.second, it.third[0]) })
        assertTrue(publisher.events.isEmpty()) // internal: the publisher is not asked to subscribe
        // The delivered message keeps the original request topic, and the second argument shows up
        // as its error.
        mediator.handleExternalMessage(id, "other", byteArrayOf(5))
        val message = withTimeout(5000) { reply.await() }
        assertEquals("ask", message.topic)
        assertEquals("other", message.error)
        assertArrayEquals(byteArrayOf(5), message.data)
    }

    @Test
    fun incomingMessageWithNoSubscriberAnswersEmpty() {
        assertEquals(0, mediator.handleExternalMessage("nobody", "nobody", byteArrayOf(1)).size)
    }
}
