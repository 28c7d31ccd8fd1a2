/*
 * Exercises TelemetryNativeLibrary under Robolectric through a MediatorImpl whose
 * RecordingPublisher records what the library publishes. JUnit builds a new test instance for each
 * test, so each test starts with a freshly built library. It feeds that library hand-built
 * FlatBuffers through send, then checks Braze's log level, configuration and in-app activity, or
 * decodes the silent-push notification with Tab.
 */
package com.renlalio.telemetry

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.push.BrazePushReceiver
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import com.renlalio.LogCat
import com.renlalio.nativemediator.MediatorImpl
import com.renlalio.nativemediator.RecordingPublisher
import com.renlalio.telemetry.TelemetryNativeLibrary.Companion.TOPIC_TELEMETRY_NATIVE_BRAZE_CONFIG_UPDATED as CONFIG_UPDATED
import com.renlalio.telemetry.TelemetryNativeLibrary.Companion.TOPIC_TELEMETRY_NATIVE_INITIALIZE as INITIALIZE
import com.renlalio.telemetry.TelemetryNativeLibrary.Companion.TOPIC_TELEMETRY_NATIVE_INITIALIZED as INITIALIZED
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TelemetryNativeLibraryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val publisher = RecordingPublisher()
    private val mediator = MediatorImpl(publisher, LogCat)
    /**
     * Each read calls Braze.getInstance(app), drops the result and builds a new provider over the
     * app, so each assertion reads the configuration anew.
     */
    private val provider get() = Braze.getInstance(app).let { BrazeConfigurationProvider(app) }

    init { TelemetryNativeLibrary(mediator, LogCat, app) }

    /** Braze applies a configuration on its own threads: [check] is retried for up to 5 s. */
    private fun eventually(check: () -> Unit) {
        val end = System.currentTimeMillis() + 5000
        // Only AssertionError is retried, every 20 ms. Once the deadline has passed the last
        // failure is rethrown, and any other exception fails at once.
        while (true) try { return check() } catch (e: AssertionError) { if (System.currentTimeMillis() > end) throw e; Thread.sleep(20) }
    }

    /** BrazeConfig table: apiKey, url, sessionTimeoutMinutes, fcmSenderId in slots 0..3. */
    private fun FlatBufferBuilder.config(key: String?, url: String?, minutes: Int, sender: String?): Int {
        val offsets = listOf(key, url, null, sender).map { it?.let(::createString) ?: 0 }
        startTable(4)
        offsets.forEachIndexed { slot, o -> if (o != 0) addOffset(slot, o, 0) }
        addInt(2, minutes, 0)
        return endTable()
    }

    private fun send(topic: String, build: FlatBufferBuilder.() -> Int) =
        FlatBufferBuilder().run { finish(build()); mediator.handleExternalMessage(topic, topic, sizedByteArray()) }

    /** InitializeRequest: logLevel in slot 0, BrazeConfig in slot 1. */
    private fun initialize(level: Int, key: String?, sender: String?) = send(INITIALIZE) {
        // The config is built before startTable(2) for the same nesting reason. Its 5 minutes are
        // expected back as 300 seconds.
        val c = config(key, "http://localhost:9/", 5, sender)
        startTable(2); addInt(0, level, 0); addOffset(1, c, 0); endTable()
    }

    /** Braze keeps its instance across tests: a wipe stops it, so each test configures anew. */
    @After
    fun wipeBraze() = Braze.wipeData(app)

    @Test
    fun constructionPublishesLoaded() {
        assertEquals(listOf(TelemetryNativeLibrary.TOPIC_TELEMETRY_NATIVE_LOADED), publisher.topics())
    }

    @Test
    fun completeConfigConfiguresBrazeAndRegistersTheResumedActivity() {
        // The callbacks are registered before the activity is set up, so they see it resume. The
        // test then expects that activity in BrazeInAppMessageManager.
        app.registerActivityLifecycleCallbacks(telemetryLifecycleCallbacks)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        initialize(3, "test-key", "1234")
        publisher.awaitPublished(INITIALIZED)
        assertEquals(3, BrazeLogger.logLevel)
        eventually { assertEquals("test-key", Braze.getConfiguredApiKey(provider)) }
        assertEquals("http://localhost:9/", provider.customEndpoint)
        assertEquals(300, provider.sessionTimeoutSeconds)
        assertEquals("1234", provider.firebaseCloudMessagingSenderIdKey)
        assertSame(controller.get(), BrazeInAppMessageManager.getInstance().activity)
        controller.pause()
    }

    @Test
    fun incompleteConfigOnlySetsTheLogLevel() {
        // A null sender makes the config incomplete. Log level 5 is still applied, but no API key
        // is configured.
        initialize(5, "partial-key", null)
        publisher.awaitPublished(INITIALIZED)
        assertEquals(5, BrazeLogger.logLevel)
        assertNull(Braze.getConfiguredApiKey(provider))
    }

    @Test
    fun configUpdatedReconfiguresBraze() {
        // CONFIG_UPDATED takes a bare BrazeConfig as its root, with no InitializeRequest around
        // it. Its 1 minute is expected back as 60 seconds.
        send(CONFIG_UPDATED) { config("updated-key", "http://localhost:9/", 1, "99") }
        eventually { assertEquals("updated-key", Braze.getConfiguredApiKey(provider)) }
        assertEquals(60, provider.sessionTimeoutSeconds)
        assertEquals(false, Braze.isDisabled)
    }

    /** Reads a table by slot, as the JS side's generated code would. */
    private class Tab(b: ByteBuffer, pos: Int) : Table() {
        init { __reset(pos, b) }
        /**
         * Vtable entries 0 and 1 hold the vtable and table sizes, so slot n sits at byte 4 + 2n.
         * Adding bb_pos turns the table-relative offset into a buffer position.
         */
        fun at(slot: Int) = __offset(4 + 2 * slot) + bb_pos
        fun str(slot: Int): String = __string(at(slot))
        fun tab(slot: Int) = Tab(bb, __indirect(at(slot)))
        /**
         * __vector_len and __vector take the vtable offset, not the position. Each element is a
         * 4-byte offset that __indirect follows to an entry table.
         */
        fun vec(slot: Int) = List(__vector_len(__offset(4 + 2 * slot))) { Tab(bb, __indirect(__vector(__offset(4 + 2 * slot)) + 4 * it)) }
    }

    @Test
    fun silentPushIsForwardedWithTypedValues() {
        initialize(3, "test-key", "1234")
        publisher.awaitPublished(INITIALIZED)
        // Every value arrives as a string, and the expected map shows how each is typed.
        // "3000000000" is past Int's maximum of 2147483647, so it comes back as the Double 3.0E9.
        val extras = JSONObject(mapOf("s" to "hello", "i" to "42", "d" to "1.5", "b" to "TRUE", "big" to "3000000000"))
        val push = Intent("firebase_messaging_service_routing_action").putExtra("_ab", "true").putExtra("extra", extras.toString())
        BrazePushReceiver.handleReceivedIntent(app, push, false)

        val bb = ByteBuffer.wrap(publisher.awaitPublished(TelemetryNativeLibrary.TOPIC_TELEMETRY_NATIVE_SILENT_PUSH_RECEIVED)).order(ByteOrder.LITTLE_ENDIAN)
        // The buffer starts with the root's offset. The root's slot 0 is a vector of entries, each
        // with a type tag in slot 0 (1 string, 2 int, 3 double, 4 boolean) and a key/value table
        // in slot 1.
        val values = Tab(bb, bb.getInt(0)).vec(0).associate { entry ->
            val kv = entry.tab(1)
            kv.str(0) to when (bb.get(entry.at(0)).toInt()) {
                1 -> kv.str(1)
                2 -> bb.getInt(kv.at(1))
                3 -> bb.getDouble(kv.at(1))
                4 -> bb.get(kv.at(1)) != 0.toByte()
                else -> null
            }
        }
        assertEquals(mapOf("s" to "hello", "i" to 42, "d" to 1.5, "b" to true, "big" to 3.0E9), values)
    }
}
