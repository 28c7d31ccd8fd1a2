/*
 * Runs the bridge module under Robolectric and talks to it through the JavaScriptSide object,
 * which sends, replies and exposes what was published, subscribed and logged. Setup installs the
 * module and sets the log level. The first test then expects every library's loaded topic and the
 * bridge's initialized topic to have been published. The remaining tests cover requests in both
 * directions, replies that time out or carry no data, errors from the mediator, log filtering and
 * the exit topic. They use NativeMediatorBridgeManager's mediator directly where JavaScriptSide
 * cannot shape the message.
 */
package com.renlalio.nativemediatorbridge

import com.facebook.react.bridge.ReactApplicationContext
import com.google.flatbuffers.FlatBufferBuilder
import com.renlalio.helloworld.getAsStringResponseByteArray
import com.renlalio.helloworld.model.InitializeRequest
import com.renlalio.helloworld.model.StringResponse
import com.renlalio.nativemediator.Message
import com.renlalio.nativemediatorbridge.model.ExternalResponse
import java.nio.ByteBuffer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import jsi.JavaScriptSide
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class NativeMediatorBridgeTest {
    /**
     * A Robolectric application context backs the React context the module needs.
     */
    private val module = NativeMediatorBridgeModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))

    @Before
    fun start() {
        module.install()
        module.setLogLevel(4)
    }

    private fun topics() = JavaScriptSide.published.map { it.Topic }
    private fun output(bytes: ByteArray) = StringResponse.getRootAsStringResponse(ByteBuffer.wrap(bytes)).output

    /**
     * Polls up to 500 times at 10 ms intervals, roughly five seconds, and returns the newest
     * payload on the topic.
     */
    private fun awaitPublished(topic: String): ByteArray {
        repeat(500) {
            JavaScriptSide.published.lastOrNull { it.Topic == topic }?.let { return JavaScriptSide.payload(it) }
            Thread.sleep(10)
        }
        throw AssertionError("nothing published on $topic: ${topics()}")
    }

    /**
     * Tests that echo or take attendance send this first, so the hello-world library is
     * initialized before it is used.
     */
    private fun initializeHelloworld() = JavaScriptSide.send(
        "hello-world:initialize",
        FlatBufferBuilder().run { finish(InitializeRequest.createInitializeRequest(this, 4)); sizedByteArray() })

    @Test
    fun setLogLevelInstallsEveryLibraryAndAnnouncesTheBridge() {
        // Every listed topic must be present; their order and any other topics are not checked.
        assertTrue(topics().containsAll(listOf(
            "mobile-settings:loaded", "sensor-communication:loaded", "mobile-utils:notifications:loaded",
            "platform-mobile-credential-transfer:loaded", "telemetry:native:loaded", "bridge:initialized:native")))
        assertTrue(JavaScriptSide.subscriptions.contains("hello-world:initialize"))
        // After install, the writable path must be set and non-empty.
        assertTrue(JavaScriptSide.writeablePath!!.isNotEmpty())
    }

    @Test
    fun javaScriptRequestReachesTheHandlerAndItsReplyComesBack() {
        initializeHelloworld()
        val reply = JavaScriptSide.send("hello-world:echo", "hi".getAsStringResponseByteArray())
        assertEquals("Helloworld echo: hi", output(reply))
    }

    @Test
    fun nativeRequestIsAnsweredOnItsMessageIdChannel() {
        initializeHelloworld()
        JavaScriptSide.send("hello-world:take-attendance", ByteArray(0))
        // The native request is visible on the JavaScript side as a published entry carrying a
        // message id; last picks the newest.
        val request = JavaScriptSide.published.last { it.Topic == "hello-world:report-attendance" }
        assertTrue(request.MessageId.isNotEmpty())
        // Answering under that message id completes the native request, which then publishes the
        // announcement.
        JavaScriptSide.reply(request.MessageId, request.Topic, "Sam".getAsStringResponseByteArray())
        assertEquals("Finally, Sam is here, the party can begin.", output(awaitPublished("hello-world:announcement")))
    }

    @Test
    fun timedOutResponseGivesAnEmptyPayload() {
        val answer = CompletableFuture<Message>()
        val id = NativeMediatorBridgeManager.mediator.request("ask", byteArrayOf(1), 5.seconds) { answer.complete(it) }.getOrThrow()
        // Data bytes are sent, yet a reply flagged as timed out must reach the callback with empty
        // data and timedOut set.
        JavaScriptSide.reply(id, "ask", byteArrayOf(1, 2, 3), timedOut = true)
        val message = answer.get(5, TimeUnit.SECONDS)
        assertEquals(0, message.data.size)
        assertTrue(message.timedOut)

        // A response that carries no data vector at all
        val noData = CompletableFuture<Message>()
        val next = NativeMediatorBridgeManager.mediator.request("ask", byteArrayOf(1), 5.seconds) { noData.complete(it) }.getOrThrow()
        // Builds an ExternalResponse with only a topic, so the data vector is absent from the
        // envelope.
        val envelope = FlatBufferBuilder().run {
            val topic = createString("ask")
            ExternalResponse.startExternalResponse(this)
            ExternalResponse.addTopic(this, topic)
            finish(ExternalResponse.endExternalResponse(this))
            sizedByteArray()
        }
        // Fed straight to the manager on the external-response topic, with next as the message id
        // being answered.
        NativeMediatorBridgeManager.handleMessage(NativeMediatorBridgeManager.TOPIC_EXTERNAL_RESPONSE, next, envelope)
        assertEquals(0, noData.get(5, TimeUnit.SECONDS).data.size)
    }

    @Test
    fun mediatorFailureWithNoMessageIsReportedByItsClassName() {
        // The 50 ms delay keeps the handler from finishing immediately, so handleMessage has to
        // wait for it.
        NativeMediatorBridgeManager.mediator.subscribe(topic = "slow") { delay(50); null }
        Thread.currentThread().interrupt() // the blocking wait for the handler throws InterruptedException()
        val reply = NativeMediatorBridgeManager.handleMessage("slow", "slow", ByteArray(0))
        // InterruptedException() has no message, so the reported error falls back to the fully
        // qualified class name.
        assertEquals("java.lang.InterruptedException", reply.Error)
    }

    @Test
    fun levelOneLogsOnlyErrors() {
        // At level 1, error lines are expected to pass and debug lines to be dropped.
        module.setLogLevel(1)
        // Clears the lines logged during setup, so only the two calls below are compared.
        JavaScriptSide.logs.clear()
        NativeMediatorBridgeManager.d("a debug line")
        NativeMediatorBridgeManager.e("an error line", tag = "T")
        // An error entry is expected as level 1, with the tag, level name and message joined by "
        // : ".
        assertEquals(listOf(1 to "T : ERROR : an error line"), JavaScriptSide.logs.toList())
    }

    @Test
    fun exitAppKillsTheProcess() {
        JavaScriptSide.send("app:exit-app", ByteArray(0))
        // Robolectric's ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }
}
