/*
 * Drives SensorCommLibrary end to end through a MediatorImpl whose RecordingPublisher keeps every
 * published message, with Robolectric shadows standing in for NFC, Bluetooth and permissions.
 * Requests are FlatBuffers tables built by request() and sent with send() or answer(), the latter
 * reading the synchronous reply's slot 1 as a boolean. Asynchronous events are read back in order
 * by next(), which keeps a per-topic cursor in seen, and are decoded slot by slot with Fields.
 * Each test calls initialize() first, and timers that would otherwise take seconds are reached by
 * reflection and fired by hand.
 */
package com.renlalio.sensorComm

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import com.renlalio.LogCat
import com.renlalio.nativemediator.MediatorImpl
import com.renlalio.nativemediator.RecordingPublisher
import com.renlalio.sensorComm.model.InitializeRequest
import com.renlalio.sensorComm.ble.BleConnection
import com.renlalio.sensorComm.ble.BleManager
import com.renlalio.sensorComm.nfc.NfcManager
import com.renlalio.sensorComm.timers.Timer
import devices.NfcVSensorTag
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNfcAdapter

/** Reads any table of the wire format by slot number, so the tests check the layout the callers write. */
private class Fields(b: ByteBuffer, pos: Int) : Table() {
    /**
     * Points this table at offset pos in b, so every accessor below resolves against bb_pos.
     */
    init { __reset(pos, b) }
    /**
     * A FlatBuffers vtable starts with two 2-byte entries, its own size and the table's size, so
     * slot n's field offset sits at 4 + 2n; slot 2 is looked up at vtable byte 8. A 0 there means
     * the field was not written and is returned as -1; otherwise the absolute position in bb is
     * returned.
     */
    private fun at(slot: Int) = __offset(4 + 2 * slot).let { if (it == 0) -1 else it + bb_pos }
    /**
     * An absent field reads as 0, the same default request() passes, so a written 0 and a missing
     * field look alike.
     */
    fun int(slot: Int) = at(slot).let { if (it < 0) 0 else bb.getInt(it) }
    fun byte(slot: Int) = at(slot).let { if (it < 0) 0 else bb.get(it).toInt() }
    /**
     * Follows the stored offset to the nested table; unlike the scalar reads it has no absent
     * case, so the slot must be present.
     */
    fun table(slot: Int) = Fields(bb, __indirect(at(slot)))
    fun string(slot: Int): String = __string(at(slot))
    /**
     * __vector_as_bytebuffer takes the vtable offset itself rather than a position, hence 4 + 2 *
     * slot again, with 1 as the element size; the bytes are copied into a fresh array.
     */
    fun bytes(slot: Int) = __vector_as_bytebuffer(4 + 2 * slot, 1).let { ByteArray(it.remaining()).apply { it.get(this) } }
    /**
     * __vector and __vector_len want the field's offset relative to the table, so bb_pos is
     * subtracted from at(slot); each element is a 4-byte offset that __indirect turns into a
     * nested table.
     */
    fun tables(slot: Int) = __vector(at(slot) - bb_pos).let { v -> List(__vector_len(at(slot) - bb_pos)) { Fields(bb, __indirect(v + 4 * it)) } }
}

/**
 * A finished buffer starts with the little-endian offset of its root table, which becomes the
 * Fields position.
 */
private fun fields(bytes: ByteArray) = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).let { Fields(it, it.getInt(0)) }

/** A request as the JS side builds it: slot 0 is the version, slot 1 the handle, then [more] in slot order. */
private fun request(handle: Long, vararg more: Any): ByteArray = FlatBufferBuilder().run {
    // Strings and byte vectors must exist in the buffer before startTable opens the table, so
    // their offsets are built first; null marks a value to be written inline as an int.
    val offsets = more.map { when (it) { is String -> createString(it); is ByteArray -> createByteVector(it); else -> null } }
    // One slot each for version and handle plus one per extra value: request(7, "AABBCCDDEEFF",
    // 1000) opens four slots, with slot 2 holding the string offset and slot 3 the int 1000.
    startTable(2 + more.size)
    // The Long handle is narrowed to Int, and with default 0 a handle of 0 is not written at all,
    // so it reads back as the default.
    addInt(1, handle.toInt(), 0)
    // Values that are neither String nor ByteArray are cast to Int, so any other type throws
    // ClassCastException here.
    more.forEachIndexed { i, v -> offsets[i]?.let { addOffset(2 + i, it, 0) } ?: addInt(2 + i, v as Int, 0) }
    finish(endTable())
    // Returns only the bytes in use, from the builder's current head to the end.
    sizedByteArray()
}

@RunWith(RobolectricTestRunner::class)
class SensorCommLibraryTest {
    /**
     * Keeps every published topic and payload in order; next() and awaitPublished read from it.
     */
    private val publisher = RecordingPublisher()
    private val mediator = MediatorImpl(publisher, LogCat)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * How many messages per topic next() has already handed out.
     */
    private val seen = mutableMapOf<String, Int>()

    /**
     * Returns the mediator's synchronous reply as bytes; the topic is passed as both of the first
     * two arguments.
     */
    private fun send(topic: String, data: ByteArray) = mediator.handleExternalMessage(topic, topic, data)
    /**
     * Reads slot 1 of the reply as a byte, with nonzero meaning true.
     */
    private fun answer(topic: String, data: ByteArray) = fields(send(topic, data)).byte(1) != 0

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to five seconds; on timeout, check throws with the topics
        // published so far, which shows what arrived instead.
        while (!done()) { check(System.currentTimeMillis() < end) { "no $what; got ${publisher.topics()}" }; Thread.sleep(10) }
    }

    /** Waits for the next message on [topic] not yet looked at. */
    private fun next(topic: String): Fields {
        // With two events already read on a topic, n is 2, so the call waits for a third and
        // returns it.
        val n = seen.getOrDefault(topic, 0)
        waitFor(topic) { publisher.published.count { it.first == topic } > n }
        seen[topic] = n + 1
        return fields(publisher.published.filter { it.first == topic }[n].second)
    }

    private fun initialize(): Boolean {
        // Only the mediator is used afterwards; the library instance is not kept here.
        SensorCommLibrary(mediator, LogCat, { app })
        val init = FlatBufferBuilder().run { finish(InitializeRequest.createInitializeRequest(this, 1, 4)); sizedByteArray() }
        return answer(SensorCommLibrary.TOPIC_INITIALIZE, init)
    }

    @Test
    fun initializeAnswersTrueAndAnnounces() {
        assertTrue(initialize())
        // Exactly these two topics are published by initialize(), loaded before initialized, and
        // nothing else.
        assertEquals(listOf(SensorCommLibrary.TOPIC_LOADED, SensorCommLibrary.TOPIC_INITIALIZED), publisher.topics())
    }

    @Test
    fun nfcSessionTagExecuteTimeoutAndInvalidate() {
        // NFC feature, hardware and adapter are switched on before initialize() so the library
        // sees an NFC-capable, enabled device from the start.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val adapter = NfcAdapter.getDefaultAdapter(app).also { shadowOf(it).setEnabled(true) }
        initialize()
        // Registered before the activity is built, so the callbacks see it resumed; foreground
        // dispatch is later checked against that activity.
        app.registerActivityLifecycleCallbacks(currentActivityLifecycleCallbacks)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // A tag with an eight-byte ID whose block 3 holds eight known bytes, read back by the
        // execute below.
        val sensor = NfcVSensorTag(byteArrayOf(0xE0.toByte(), 7, 1, 2, 3, 4, 5, 6)).apply { blocks[3] = byteArrayOf(9, 8, 7, 6, 5, 4, 3, 2) }
        // Delivers the tag the way a TECH_DISCOVERED intent would reach the app.
        fun discover(tag: NfcVSensorTag) = SensorCommLibrary.processNfcAcquisitionIntent(
            Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag.tag()))

        assertTrue(answer(SensorCommLibrary.TOPIC_NFC_SESSION_START, request(42)))
        discover(sensor)
        // The started event carries the session handle in slot 1 and the tag ID in slot 2.
        val started = next("sensor-communication:nfc:session:started:42")
        assertEquals(42, started.int(1))
        assertArrayEquals(byteArrayOf(0xE0.toByte(), 7, 1, 2, 3, 4, 5, 6), started.bytes(2))

        // Read Single Block 3 reaches the tag, and its answer is the event's data.
        send(SensorCommLibrary.TOPIC_NFC_SESSION_EXECUTE, request(42, byteArrayOf(0x02, 0x20, 3)))
        val response = next("sensor-communication:nfc:event:42")
        // Slot 3 is 1 here and 0 for the command that times out below, so it tells the two
        // outcomes apart.
        assertEquals(listOf(42, 2, 1), listOf(response.int(1), response.byte(2), response.int(3)))
        // The event data is the tag's answer: one byte ahead of block 3's eight bytes.
        assertArrayEquals(byteArrayOf(0, 9, 8, 7, 6, 5, 4, 3, 2), response.bytes(4))

        // Invalidate carries no payload; after it, a discovered tag belongs to no session and is
        // reported on the unexpected-tag topic.
        send(SensorCommLibrary.TOPIC_NFC_SESSION_INVALIDATE, ByteArray(0))
        discover(NfcVSensorTag(byteArrayOf(1)))
        publisher.awaitPublished("sensor-communication:nfc:unexpected-tag")

        // With no tag in the field, a command waits for one (dispatch on the resumed activity); disconnect drops it,
        // and the next one fails at the 15 s timeout.
        fun sessionTimer() = NfcManager::class.java.getDeclaredField("sessionTimer").apply { isAccessible = true }.get(NfcManager.instance) as Timer?
        assertTrue(answer(SensorCommLibrary.TOPIC_NFC_SESSION_START, request(43)))
        send(SensorCommLibrary.TOPIC_NFC_SESSION_EXECUTE, request(43, byteArrayOf(0x02, 0x20, 3)))
        // A command sent with no tag present turns on foreground dispatch for the resumed
        // activity, so the next tag comes to the app.
        assertSame(activity.get(), shadowOf(adapter).enabledActivity)
        send(SensorCommLibrary.TOPIC_NFC_SESSION_DISCONNECT, request(43))
        // Disconnect drops the waiting command together with its timer.
        assertNull(sessionTimer())
        send(SensorCommLibrary.TOPIC_NFC_SESSION_EXECUTE, request(43, byteArrayOf(0x02, 0x20, 3)))
        val timer = sessionTimer()!!
        assertEquals(15000L, timer.timeout)
        // Fired by hand instead of waiting out the 15 s.
        timer.fire()
        val failure = next("sensor-communication:nfc:event:43")
        assertEquals(listOf(43, 2, 0), listOf(failure.int(1), failure.byte(2), failure.int(3)))
        // The tag comes back after the timeout: the pending command reaches it, but no second outcome is published.
        discover(sensor)
        assertEquals(1, publisher.topics().count { it == "sensor-communication:nfc:event:43" })

        // A tag that keeps failing the exchange is reconnected and sent the command once more, then left to the timeout.
        sensor.failsExchanges = true
        send(SensorCommLibrary.TOPIC_NFC_SESSION_EXECUTE, request(43, byteArrayOf(0x02, 0x20, 3)))
        assertEquals(2, ShadowLog.getLogs().count { it.msg.contains("couldNotSendCommand") })
        sessionTimer()!!.fire()
        // With both attempts failed, only the timer answers, with 0 in slot 3 as for the earlier
        // timeout.
        assertEquals(0, next("sensor-communication:nfc:event:43").int(3))
        // Pauses the activity the test resumed.
        activity.pause()
    }

    /**
     * The characteristic the fake peripheral exposes; the connected event reports it by this UUID.
     */
    private val charId = UUID.fromString("0000aaa1-0000-1000-8000-00805f9b34fb")
    private val characteristic = BluetoothGattCharacteristic(charId,
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
        // 0x2902 is the standard Client Characteristic Configuration Descriptor, which enabling
        // notifications writes to.
        addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
        // The value returned by the read request in the BLE test.
        value = byteArrayOf(7, 8)
    }

    /**
     * Initializes the library with BLUETOOTH_CONNECT granted and Bluetooth [on] or off, and returns
     * a peripheral at AA:BB:CC:DD:EE:FF with one service holding [characteristic].
     */
    private fun peripheral(on: Boolean = true) = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF").also { device ->
        initialize()
        // Bluetooth connect permission is granted after initialize(), so the tests' connect
        // requests find it granted.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        val service = BluetoothGattService(UUID.fromString("0000aaa0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(characteristic)
        // Runs for each GATT connection the library opens. It supplies the service to discover,
        // notification support and an RSSI of -60, which the connected and rssi events report.
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            shadowOf(gatt).run { addDiscoverableService(service); allowCharacteristicNotification(characteristic); setRssi(-60) }
        }
    }

    @Test
    fun bleConnectOperationsDisconnectAndDestroy() {
        val device = peripheral()
        val events = "sensor-communication:ble:event:7"
        // Connecting is asynchronous: the GATT count taken before the request lets the helper wait
        // for the new connection, not reuse an old one, and then report it connected.
        fun connect(): BluetoothGatt {
            val before = shadowOf(device).bluetoothGatts.size
            assertTrue(answer("sensor-communication:ble:connect", request(7, "AABBCCDDEEFF", 1000)))
            waitFor("GATT") { shadowOf(device).bluetoothGatts.size > before }
            return shadowOf(device).bluetoothGatts.last().also { shadowOf(it).notifyConnection(device.address) }
        }

        val gatt = connect()
        val connected = next(events)
        // Slot 1 holds the handle, slot 2 a byte, slot 3 an int, and slot 4 a nested table whose
        // slot 0 byte and slot 1 table make up the payload; the numbers differ per event below.
        assertEquals(listOf(7, 1, 1, 2), listOf(connected.int(1), connected.byte(2), connected.int(3), connected.table(4).byte(0)))
        val response = connected.table(4).table(1)
        assertEquals(-60, response.int(0))
        // Each discovered characteristic comes as a UUID string with a number. That number, 1
        // here, is what the read, write and notification requests pass after the handle.
        assertEquals(listOf("$charId" to 1), response.tables(1).map { it.string(0) to it.int(1) })

        assertTrue(answer("sensor-communication:ble:characteristic:read", request(7, 1)))
        // The read returns the characteristic's initial value 7, 8.
        next(events).let { assertEquals(11 to 5, it.byte(2) to it.table(4).byte(0)); assertArrayEquals(byteArrayOf(7, 8), it.table(4).table(1).bytes(0)) }
        assertTrue(answer("sensor-communication:ble:characteristic:write", request(7, 1, byteArrayOf(1, 2, 3))))
        next(events).let { assertEquals(listOf(8, 3, 1, 0), listOf(it.byte(2), it.table(4).byte(0), it.table(4).table(1).int(0), it.table(4).table(1).int(1))) }
        // The written bytes reach the GATT unchanged.
        assertArrayEquals(byteArrayOf(1, 2, 3), shadowOf(gatt).latestWrittenBytes)
        assertTrue(answer("sensor-communication:ble:notification:enable", request(7, 1)))
        next(events).let { assertEquals(listOf(5, 3, 0), listOf(it.byte(2), it.table(4).byte(0), it.table(4).table(1).int(1))) }
        // A value pushed by the peripheral arrives as a further event carrying the new bytes.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic, byteArrayOf(5))
        next(events).let { assertEquals(listOf(6, 4, 1), listOf(it.byte(2), it.table(4).byte(0), it.table(4).table(1).int(0))); assertArrayEquals(byteArrayOf(5), it.table(4).table(1).bytes(1)) }
        assertTrue(answer("sensor-communication:ble:rssi", request(7)))
        next(events).let { assertEquals(listOf(7, 1, -60), listOf(it.byte(2), it.table(4).byte(0), it.table(4).table(1).int(0))) }

        // An unknown characteristic answers false and publishes the failure event.
        assertFalse(answer("sensor-communication:ble:characteristic:read", request(7, 9)))
        next(events).let { assertEquals(listOf(11, 1, 3, 9, 0x0101), listOf(it.byte(2), it.int(3), it.table(4).byte(0), it.table(4).table(1).int(0), it.table(4).table(1).int(1))) }

        assertTrue(answer("sensor-communication:ble:disconnect", request(7)))
        // Disconnect also closes the GATT object.
        assertTrue(shadowOf(gatt).isClosed)

        // Connected again, the peripheral drops the link: the disconnected event is published.
        val again = connect()
        assertEquals(1, next(events).byte(2))
        // This drop is started by the peripheral, not by a request.
        shadowOf(again).notifyDisconnection(device.address)
        assertEquals(2, next(events).byte(2))

        assertTrue(answer("sensor-communication:ble:destroy", request(7)))
        // After destroy the handle is unknown, so rssi answers false.
        assertFalse(answer("sensor-communication:ble:rssi", request(7)))
    }

    @Test
    fun connectWhosePermissionIsWithdrawnOnConnectingTimesOut() {
        val device = peripheral()
        assertTrue(answer("sensor-communication:ble:connect", request(8, "AABBCCDDEEFF", 1000)))
        waitFor("GATT") { shadowOf(device).bluetoothGatts.isNotEmpty() }
        // The permission is revoked between opening the GATT and its connection callback.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(shadowOf(device).bluetoothGatts.last()).notifyConnection(device.address)
        // Only the log line is awaited; the connection's own timer is then fired to end the
        // attempt.
        waitFor("permission check") { ShadowLog.getLogs().count { it.msg == "Bluetooth BLUETOOTH_CONNECT permission denied" } > 0 }
        // Reflection reaches the BleManager singleton's private connection map. It must hold
        // exactly one connection, or single() throws, and that connection's connectionTimer is
        // read.
        val connections = BleManager::class.java.getDeclaredField("connections").apply { isAccessible = true }.get(BleManager.instance) as Map<*, *>
        val timer = BleConnection::class.java.getDeclaredField("connectionTimer").apply { isAccessible = true }.get(connections.values.single())
        (timer as Timer).fire()
        // The first event for handle 8 has 3 in slot 2.
        next("sensor-communication:ble:event:8").let { assertEquals(listOf(8, 3), listOf(it.int(1), it.byte(2))) }
    }

    @Test
    fun bluetoothTurningOnAnswersAConnectMadeWhileOff() {
        val device = peripheral(on = false)
        assertTrue(answer("sensor-communication:ble:connect", request(9, "AA:BB:CC:DD:EE:FF", 1000)))
        // Connecting while Bluetooth is off only logs and opens no GATT; the request itself still
        // answers true.
        waitFor("connect attempt") { ShadowLog.getLogs().any { it.msg == "BLE Is Disabled. Cannot Connect" } }
        assertTrue(shadowOf(device).bluetoothGatts.isEmpty())

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The state broadcast, delivered when the main looper idles, makes the library answer the
        // pending connect of handle 9.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        shadowOf(Looper.getMainLooper()).idle()
        next("sensor-communication:ble:event:9").let { assertEquals(listOf(9, 3, 1), listOf(it.int(1), it.byte(2), it.int(3))) }
    }
}
