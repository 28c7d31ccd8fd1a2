package com.renlalio.settings

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import com.google.flatbuffers.FlatBufferBuilder
import com.renlalio.LogCat
import com.renlalio.nativemediator.MediatorImpl
import com.renlalio.nativemediator.RecordingPublisher
import com.renlalio.settings.SettingsLibrary.Companion.TOPIC_SETTINGS_INITIALIZE
import com.renlalio.settings.SettingsLibrary.Companion.TOPIC_SETTINGS_STATE
import java.nio.ByteBuffer
import java.util.TimeZone
import mobileUtils.BoolResponse
import mobileUtils.InitializeRequest
import mobileUtils.NetConnectivityResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNfcAdapter

@RunWith(RobolectricTestRunner::class)
class SettingsLibraryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val publisher = RecordingPublisher()
    private val mediator = MediatorImpl(publisher, LogCat)

    private fun send(topic: String, data: ByteArray = ByteArray(0)) = mediator.handleExternalMessage(topic, topic, data)

    private fun initialize() {
        SettingsLibrary(mediator, LogCat, app)
        assertEquals(listOf(SettingsLibrary.TOPIC_SETTINGS_LOADED), publisher.topics())
        val init = FlatBufferBuilder().run { finish(InitializeRequest.createInitializeRequest(this, 1u, 0u, 4, false, false, 0)); sizedByteArray() }
        assertTrue(BoolResponse.getRootAsBoolResponse(ByteBuffer.wrap(send(TOPIC_SETTINGS_INITIALIZE, init))).output)
        publisher.awaitPublished(SettingsLibrary.TOPIC_SETTINGS_INITIALIZED)
    }

    /** Waits for a state published after the first [skip] states that matches [check]; returns how many states were out then. */
    private fun awaitState(skip: Int = 0, check: (SettingsState) -> Boolean): Int {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val states = publisher.published.filter { it.first == TOPIC_SETTINGS_STATE }.map { it.second.asSettingsStateFb.asSettingsState }
            if (states.drop(skip).any(check)) return states.size
            Thread.sleep(10)
        }
        throw AssertionError("no matching state in ${publisher.published.filter { it.first == TOPIC_SETTINGS_STATE }.map { it.second.asSettingsStateFb.asSettingsState }}")
    }

    @Test
    fun initializePublishesStateAndFollowsBluetooth() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(NotificationChannel("alerts", "Alerts", NotificationManager.IMPORTANCE_HIGH))
        initialize()

        var seen = awaitState { it.isBluetoothEnabled == true && it.isNfcEnabled == true && it.canScheduleExactAlarm == true &&
            it.notificationChannelStates == listOf(SettingsState.NotificationChannelState("alerts", true, true, true, false, true)) }
        assertEquals(
            setOf(BluetoothSettingBroadcastReceiver::class, CanOverrideDndSettingBroadcastReceiver::class, NfcSettingBroadcastReceiver::class,
                MediaVolumeBroadcastReceiver::class, BatteryOptimizationBroadcastReceiver::class, ExactAlarmsPermissionBroadcastReceiver::class,
                TimeZoneChangeBroadcastReceiver::class),
            shadowOf(app).registeredReceivers.map { it.broadcastReceiver::class }.toSet())
        assertEquals(1, shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.size)

        shadowOf(adapter).setEnabled(false)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        seen = awaitState(seen) { it.isBluetoothEnabled == false }
        shadowOf(adapter).setEnabled(true)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        awaitState(seen) { it.isBluetoothEnabled == true }
    }

    @Test
    fun netconRequestAnswersWithConnectivity() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply { addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        initialize()
        val reply = send(SettingsLibrary.TOPIC_SETTINGS_NETCON_REQUEST)
        assertEquals(1.toByte(), NetConnectivityResponse.getRootAsNetConnectivityResponse(ByteBuffer.wrap(reply)).isConnected)
        assertTrue(reply.contentEquals(publisher.awaitPublished(SettingsLibrary.TOPIC_SETTINGS_NETCON_STATE)))
    }

    @Test
    fun timeZoneBroadcastPublishesNewZone() {
        val before = TimeZone.getDefault()
        initialize()
        try {
            val zone = if (before.id == "Asia/Tokyo") "America/New_York" else "Asia/Tokyo"
            TimeZone.setDefault(TimeZone.getTimeZone(zone))
            app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
            shadowOf(Looper.getMainLooper()).idle()
            val published = publisher.awaitPublished(SettingsLibrary.TOPIC_SETTINGS_TIME_ZONE_UPDATE)
            assertEquals(zone, mobileUtils.TimeZone.getRootAsTimeZone(ByteBuffer.wrap(published)).currentTimeZone)
            assertEquals(TimeZone.getTimeZone(zone) to TimeZone.getTimeZone(zone).getOffset(System.currentTimeMillis()),
                TimeZoneChangeBroadcastReceiver.timeZoneStateFlow.value)
        } finally {
            TimeZone.setDefault(before)
        }
    }

    @Test
    fun editTopicsStartSettingsScreens() {
        initialize()
        mapOf(
            SettingsLibrary.TOPIC_SETTINGS_EDIT_BLUETOOTH to BluetoothAdapter.ACTION_REQUEST_ENABLE,
            SettingsLibrary.TOPIC_SETTINGS_EDIT_DND to "android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS",
            SettingsLibrary.TOPIC_SETTINGS_EDIT_BATTERY_OPTIMIZATION to Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
            SettingsLibrary.TOPIC_SETTINGS_EDIT_SCHEDULE_EXACT_ALARM to Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
        ).forEach { (topic, action) ->
            send(topic)
            val started = shadowOf(app).nextStartedActivity
            assertEquals(action, started.action)
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
    }
    @Test
    fun stateKeepsNullFalseAndChannelRulesThroughFlatBuffers() {
        val nm = app.getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(NotificationChannel("quiet", "Quiet", NotificationManager.IMPORTANCE_DEFAULT).apply {
            lockscreenVisibility = Notification.VISIBILITY_SECRET; setSound(null, null) })
        nm.createNotificationChannel(NotificationChannel("off", "Off", NotificationManager.IMPORTANCE_NONE))
        val channels = notificationChannelStateList(app).getOrThrow().sortedBy { it.name }
        assertEquals(listOf(
            SettingsState.NotificationChannelState("off", false, false, true, false, true),
            SettingsState.NotificationChannelState("quiet", true, false, false, false, false)), channels)
        val state = SettingsState(isBluetoothEnabled = false, isNfcEnabled = null, canOverrideDnd = true, notificationChannelStates = channels)
        assertEquals(state, state.asFbByteArray.asSettingsStateFb.asSettingsState)
        assertEquals(emptyList<SettingsState.NotificationChannelState>(), SettingsState().asFbByteArray.asSettingsStateFb.asSettingsState.notificationChannelStates)
    }
}
