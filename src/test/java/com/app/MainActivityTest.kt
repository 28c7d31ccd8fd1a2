/*
 * Starts MainActivity under Robolectric with MainApplication and checks the activity's glue. A
 * launch or new intent appears on the notification interaction flow, and the content view filters
 * touches when obscured. NFC foreground dispatch follows resume and pause, an NFC tag intent
 * answers a waiting sensor session, and the Sentry beforeSend hook drops 501 responses. Each test
 * sees the emitted intents through a collector started before the test and cancelled after it.
 */
package com.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import com.google.flatbuffers.FlatBufferBuilder
import com.renlalio.nativemediatorbridge.NativeMediatorBridgeModule
import com.renlalio.notifications.NotificationsLibrary
import com.renlalio.sensorComm.SensorCommLibrary
import com.renlalio.sensorComm.model.InitializeRequest
import devices.NfcVSensorTag
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.protocol.Response
import java.util.concurrent.CopyOnWriteArrayList
import jsi.JavaScriptSide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * The Unconfined collector appends on whichever thread emits, so the list must take writes
     * from any thread.
     */
    private val received = CopyOnWriteArrayList<Intent>()
    private lateinit var collector: Job

    @Before
    fun collectInteractionIntents() {
        // Unconfined runs the collector in this thread until it suspends inside collect. That
        // subscribes it before any activity is built, so no intent is missed.
        collector = CoroutineScope(Dispatchers.Unconfined).launch {
            NotificationsLibrary.notificationInteractionIntentFlow.collect { received += it }
        }
    }

    @After
    fun stop() = collector.cancel()

    /** The JavaScript side's part: start the bridge the app lists, then initialize sensor communication. */
    private fun startBridgeAndSensorComm() {
        val context = app.reactNativeHost.reactInstanceManager.currentReactContext
        (context.getNativeModule(NativeMediatorBridgeModule.NAME) as NativeMediatorBridgeModule).run {
            install()
            setLogLevel(4)
        }
        // sizedByteArray copies only the finished bytes, which is the message the library
        // receives.
        val init = FlatBufferBuilder().run { finish(InitializeRequest.createInitializeRequest(this, 1, 4)); sizedByteArray() }
        JavaScriptSide.send(SensorCommLibrary.TOPIC_INITIALIZE, init)
    }

    @Test
    fun launchIntentGoesToTheNotificationFlowAndTouchesAreFiltered() {
        val launch = Intent(app, MainActivity::class.java).setAction("com.app.notification_clicked_action")
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The launch intent's action reaches the flow exactly once, during setup.
        assertEquals(listOf("com.app.notification_clicked_action"), received.map { it.action })
        assertTrue(activity.findViewById<View>(android.R.id.content)!!.filterTouchesWhenObscured)
    }

    @Test
    fun nfcDispatchFollowsResumeAndPauseAndNewIntentsReachNfcAndNotifications() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val adapter = NfcAdapter.getDefaultAdapter(app).also { shadowOf(it).setEnabled(true) }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The NFC feature, an enabled adapter, the Bluetooth permission and an initialized sensor
        // library are set up before the activity is built, since the next assertion checks
        // dispatch right after setup.
        startBridgeAndSensorComm()

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertSame(controller.get(), shadowOf(adapter).enabledActivity)
        controller.pause()
        assertSame(controller.get(), shadowOf(adapter).disabledActivity)
        controller.resume()

        // A table with 42 in field 1 and nothing in field 0. The 42 comes back as the suffix of
        // the started topic asserted below.
        val handle = FlatBufferBuilder().run { startTable(2); addInt(1, 42, 0); finish(endTable()); sizedByteArray() }
        JavaScriptSide.send(SensorCommLibrary.TOPIC_NFC_SESSION_START, handle)
        val tag = NfcVSensorTag(byteArrayOf(0xE0.toByte(), 7, 1, 2, 3, 4, 5, 6)).tag()
        controller.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        assertTrue(JavaScriptSide.published.any { it.Topic == "sensor-communication:nfc:session:started:42" })
        // The same new intent also reaches the notification flow, as the last intent received.
        assertEquals(NfcAdapter.ACTION_TECH_DISCOVERED, received.last().action)
    }

    @Test
    fun sentryDropsAnEventWhoseResponseIs501() {
        val beforeSend = io.sentry.Sentry.getCurrentScopes().options.beforeSend!!
        fun event(status: Int) = SentryEvent().apply { contexts.setResponse(Response().apply { statusCode = status }) }
        // A 501 response is dropped (null) and a 500 response is kept.
        assertNull(beforeSend.execute(event(501), Hint()))
        assertNotNull(beforeSend.execute(event(500), Hint()))
    }
}
