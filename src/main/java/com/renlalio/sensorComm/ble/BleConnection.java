/*
 * Manages one BLE GATT connection to a single peripheral and reports everything that happens on it
 * as FlatBuffers-encoded BLEEvent messages, published through the mediator on the topic
 * "sensor-communication:ble:event:<handle>". A jeasy finite state machine with the states
 * connected, connecting and disconnected decides what each connect, disconnect, RSSI,
 * GATT-disconnected or timeout event does. A connect attempt starts a timeout timer, opens or
 * reuses the GATT, discovers services and then requests the RSSI; the RSSI result (or the failure
 * to request it) is the event that moves the machine from connecting to connected.
 * sendConnectionResponse then numbers every discovered characteristic, and callers read, write and
 * monitor characteristics by those numbers.
 */
package com.renlalio.sensorComm.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.renlalio.sensorComm.JavaFriendlyLogger;
import com.renlalio.sensorComm.JavaFriendlyMediator;
import com.renlalio.sensorComm.ble.model.BLECharacteristic;
import com.renlalio.sensorComm.ble.model.BLEConnectResponse;
import com.renlalio.sensorComm.ble.model.BLEEvent;
import com.renlalio.sensorComm.ble.model.BLEEventData;
import com.renlalio.sensorComm.ble.model.BLEGattResponse;
import com.renlalio.sensorComm.ble.model.BLENotificationResponse;
import com.renlalio.sensorComm.ble.model.BLERSSIResponse;
import com.renlalio.sensorComm.ble.model.BLEReadResponse;
import com.renlalio.sensorComm.ble.model.ConnectRequest;
import com.renlalio.sensorComm.ble.model.EnableNotificationRequest;
import com.renlalio.sensorComm.ble.model.ReadCharacteristicRequest;
import com.renlalio.sensorComm.ble.model.WriteCharacteristicRequest;
import com.renlalio.sensorComm.timers.AppTimer;
import com.renlalio.sensorComm.timers.ITimerClient;
import com.renlalio.sensorComm.timers.Timer;
import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.jeasy.states.api.FiniteStateMachine;
import org.jeasy.states.api.State;
import org.jeasy.states.core.FiniteStateMachineBuilder;
import org.jeasy.states.core.TransitionBuilder;

/**
 * Implements ITimerClient so the connection timeout started in actuallyConnect can call back into
 * onTimeout.
 */
public class BleConnection implements ITimerClient {

    /**
     * Timer type passed to AppTimer.Timeout; onTimeout ignores any other value.
     */
    private static final int TIMER_TYPE_CONNECTION = 1;

    /**
     * Standard Client Characteristic Configuration descriptor; writing it on the peripheral turns
     * notifications or indications on for its characteristic.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The description strings double as the names of the state-machine states, so current-state
     * checks compare fsm.getCurrentState().getName() against these descriptions.
     */
    public enum BLEConnectionState {
        connected("connected"),
        connecting("connecting"),
        disconnected("disconnected");

        private final String description;

        BLEConnectionState(final String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Remote device resolved once in the constructor from the normalised address; connectGatt is
     * always called on it.
     */
    private BluetoothDevice bleDevice;
    /**
     * Null until the first connectGatt and again after closeDevice; the read, write and monitor
     * paths assume it is set once the state is connected.
     */
    private BluetoothGatt bleGatt;

    private String address;

    /**
     * Identifier stamped into every published event and into the topic name, e.g. handle 42
     * publishes on "sensor-communication:ble:event:42"; setHandle can change it between events.
     */
    private long handle;
    /**
     * Always this object; the GATT callback uses it because inside the anonymous class "this"
     * refers to the callback, not the connection.
     */
    private final BleConnection connection;

    /**
     * Service UUID string to the UUID strings of its characteristics, rebuilt from scratch on
     * every successful service discovery.
     */
    private final Hashtable<String, String[]> services;

    /**
     * Numeric characteristic handle to its service and characteristic UUIDs, filled by
     * sendConnectionResponse and looked up by read, write and monitor requests.
     */
    private final Hashtable<Integer, BleCharacteristic> characteristics;

    /**
     * Reverse map from characteristic UUID string to its numeric handle, used by the GATT
     * callbacks; callbacks for a UUID missing here are logged and dropped.
     */
    private final Hashtable<String, Integer> characteristicHandles;

    /**
     * Set on successful discovery and cleared only in closeDevice, so a reconnect on a kept GATT
     * skips discovery.
     */
    private boolean servicesDiscovered;

    /**
     * Empty means no error in the current attempt; the status-133 retry only happens while it is
     * empty, which limits it to one retry per attempt.
     */
    private String lastError;

    private Context appContext;
    private JavaFriendlyLogger logger;
    private JavaFriendlyMediator mediator;
    private FiniteStateMachine fsm;

    private Timer connectionTimer;

    /**
     * Intent recorded by connect, disconnect and sendConnectionResponse, handed along with the
     * disconnected event that bleEnabled fires.
     */
    private String expectedStateOfConnection = BLEConnectionState.disconnected.description;

    /**
     * Last RSSI from onReadRemoteRssi, or 0 if that read failed; reportRssi and
     * sendConnectionResponse publish it and then reset it to 0.
     */
    private int lastRssi;

    /**
     * Requires a Bluetooth adapter to be present, since getAdapter's result is used without a
     * check; the state machine is built last and starts in disconnected.
     */
    public BleConnection(
            final Context appContext,
            final String address,
            final long handle,
            final JavaFriendlyLogger logger,
            final JavaFriendlyMediator mediator) {

        this.appContext = appContext;
        this.address = fixAddress(address);
        this.handle = handle;
        this.logger = logger;
        this.mediator = mediator;
        this.services = new Hashtable<>();
        this.characteristics = new Hashtable<>();
        this.characteristicHandles = new Hashtable<>();

        final BluetoothManager bluetoothManager = appContext.getSystemService(BluetoothManager.class);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        // getRemoteDevice rejects an address that is not in colon-separated form, which is why
        // fixAddress runs first.
        this.bleDevice = bluetoothAdapter.getRemoteDevice(this.address);

        this.connection = this;

        this.lastError = "";

        this.logger.d("created connection for: %s", this.address);

        initializeStateMachine();
    }

    /**
     * Checked before a connect or disconnect event is fired; with Bluetooth off the request is
     * only logged.
     */
    private boolean isBluetoothEnabled() {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        return (bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31) on, so on API 30 and
     * below every check passes.
     */
    private boolean isBlePermissionGranted() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return true;
        }

        int result = ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.BLUETOOTH_CONNECT);

        return (result == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Splits a bare hex string into two-character groups joined by colons, e.g. "AABBCCDDEEFF"
     * becomes "AA:BB:CC:DD:EE:FF" and an odd length such as "ABC" gives "AB:C"; a string with a
     * colon after its first character is returned unchanged.
     */
    private String fixAddress(final String address) {
        //cheap trick to ensure that address is in correct format
        if (address.indexOf(":") > 0) {
            return address;
        }

        // Capacity is the number of pairs, rounded up for an odd length.
        List<String> segments = new ArrayList<>((address.length() + 1) / 2);

        for(int i = 0; i < address.length(); i += 2) {
            segments.add(address.substring(i, Math.min(address.length(), i + 2)));
        }

        return String.join(":", segments);
    }

    /**
     * Runs on the Bluetooth stack's callback thread and turns GATT results into state-machine
     * events or published BLEEvent messages.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            logger.d("onConnectionStateChange, status: %d, newState: %d", status, newState);

            // The connection timer keeps running through discovery and the RSSI step, so a failed
            // discovery or a denied permission still times the attempt out; it is cancelled when
            // the connection response is sent.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                logger.d("gatt -> connected");

                // A fresh GATT discovers services first; a reconnected GATT that already holds
                // discovered services goes straight to the RSSI step that completes the
                // connection.
                if (!servicesDiscovered) {
                    if (!isBlePermissionGranted()) {
                        logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");
                        return;
                    }

                    logger.d("discovering services");

                    gatt.discoverServices();
                }
                else {
                    servicesDiscoveredAndCollected();
                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                logger.d("gatt -> disconnected");

                // A disconnect with status 133 while no error has been recorded yet triggers one
                // reconnect on the same GATT; the timer is left running so that attempt can still
                // time out. A second 133 in the same attempt falls through to the disconnected
                // event.
                if (status == 133 && Objects.equals(lastError, "")) {
                    lastError = "DREADED_GATT_133";

                    logger.d("trying again");

                    gatt.connect();

                    return;
                }

                // Any other disconnect cancels the timer and lets the state machine react
                // according to its current state.
                clearTimers();

                try {
                    fsm.fire(new BleDisconnectedEvent(connection));
                } catch (Exception e) {
                    logger.e("couldNotFireBleDisconnectedEventERROR: %s", e.getMessage());
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            logger.d("onServicesDiscovered, status: %d", status);

            // Only a successful discovery continues the connect flow; on failure the error is
            // recorded and the machine stays in connecting until the timeout fires.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                servicesDiscovered = true;

                // Cleared first so services from an earlier discovery do not survive into the new
                // list.
                services.clear();

                for(BluetoothGattService service : gatt.getServices()) {
                    logger.d("service: %s", service.getUuid().toString());

                    ArrayList<String> listOfChars = new ArrayList<>();

                    for(BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        logger.d("  char: %s", characteristic.getUuid().toString());

                        listOfChars.add(characteristic.getUuid().toString());
                    }

                    // Sized exactly so toArray fills this array rather than allocating another.
                    String[] arrayOfChars = new String[listOfChars.size()];

                    services.put(service.getUuid().toString(), listOfChars.toArray(arrayOfChars));
                }

                servicesDiscoveredAndCollected();
            }
            else {
                lastError = String.format("SERVICE_DISCOVER_ERROR: %d", status);
            }
        }

        // Android 13 and later pass the value directly; the older overload below reads it from the
        // characteristic, and both feed the same handler so either API level yields the same
        // event.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         byte[] value,
                                         int status) {
            logger.d("onCharacteristicRead, uuid: %s, status: %d",
                    characteristic.getUuid().toString(),
                    status);

            handleCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int                         status) {
            logger.d("onCharacteristicReadOld, uuid: %s, status: %d",
                    characteristic.getUuid().toString(),
                    status);

            handleCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        // Publishes the bytes read as a BLEReadResponse wrapped in BLEEventData (data type 5)
        // inside a BLEEvent (operation 11). The GATT status is only logged, so the value is
        // published whatever the status, and the response holds no characteristic handle.
        private void handleCharacteristicRead(
                BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic,
                byte[] value,
                int status) {

            logger.d("handleCharacteristicRead, uuid: %s, status: %d",
                    characteristic.getUuid().toString(),
                    status);

            var uuidStringValue = characteristic.getUuid().toString();

            if (!characteristicHandles.containsKey(uuidStringValue)) {
                logger.d("nothingToDo.NoHandleFor:%s", uuidStringValue);
                return;
            }

            // FlatBufferBuilder grows as needed, so the small initial size only affects the first
            // allocation.
            FlatBufferBuilder builder = new FlatBufferBuilder(10);

            // FlatBuffers forbids nested building, so the byte vector must be created before the
            // table that refers to it is started; inner tables are likewise finished before the
            // outer ones.
            var dataOffset = BLEReadResponse.createDataVector(builder,value);

            BLEReadResponse.startBLEReadResponse(builder);

            BLEReadResponse.addData(builder, dataOffset);

            var readResponse = BLEReadResponse.endBLEReadResponse(builder);

            BLEEventData.startBLEEventData(builder);

            BLEEventData.addDataType(builder, (byte) 5);
            BLEEventData.addData(builder, readResponse);

            var eventData = BLEEventData.endBLEEventData(builder);

            BLEEvent.startBLEEvent(builder);

            BLEEvent.addStatus(builder, 1);
            BLEEvent.addHandle(builder, handle);
            BLEEvent.addOperation(builder, (byte) 11);
            BLEEvent.addResponse(builder, eventData);

            builder.finish(BLEEvent.endBLEEvent(builder));

            mediator.publish(
                    String.format("sensor-communication:ble:event:%d", handle),
                    builder.sizedByteArray()
            );
        }

        // Answers a write started by writeCharacteristic with a BLEGattResponse (data type 3,
        // operation 8) carrying the characteristic's numeric handle.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            logger.d("onCharacteristicWrite, uuid: %s, status: %d",
                    characteristic.getUuid().toString(),
                    status);

            var uuidStringValue = characteristic.getUuid().toString();

            if (!characteristicHandles.containsKey(uuidStringValue)) {
                logger.d("nothingToDo.NoHandleFor:%s", uuidStringValue);
                return;
            }

            var charHandle = characteristicHandles.get(uuidStringValue);

            FlatBufferBuilder builder = new FlatBufferBuilder(10);

            BLEGattResponse.startBLEGattResponse(builder);

            BLEGattResponse.addHandle(builder, charHandle);

            // State is 0 for GATT_SUCCESS and 257 for every other status.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BLEGattResponse.addState(builder, BluetoothGatt.GATT_SUCCESS);
            } else {
                BLEGattResponse.addState(builder, BluetoothGatt.GATT_FAILURE);
            }

            int gattResponse = BLEGattResponse.endBLEGattResponse(builder);

            BLEEventData.startBLEEventData(builder);

            BLEEventData.addDataType(builder, (byte) 3);

            BLEEventData.addData(builder, gattResponse);

            int eventData = BLEEventData.endBLEEventData(builder);

            BLEEvent.startBLEEvent(builder);

            BLEEvent.addStatus(builder, 1);
            BLEEvent.addHandle(builder, handle);
            BLEEvent.addOperation(builder, (byte) 8);
            BLEEvent.addResponse(builder, eventData);

            builder.finish(BLEEvent.endBLEEvent(builder));

            mediator.publish(
                    String.format("sensor-communication:ble:event:%d", handle),
                    builder.sizedByteArray()
            );
        }

        // Same pairing of new and old overloads as for reads, so notifications and indications
        // arrive through one handler on every API level.
        @Override
        public void onCharacteristicChanged(
                BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic,
                byte[] value) {

            logger.d("onCharacteristicChanged, uuid: %s",
                    characteristic.getUuid().toString());

            handleCharacteristicChanged(gatt, characteristic, value);
        }

        @Override
        public void onCharacteristicChanged(
                BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
            logger.d("onCharacteristicChangedOld, uuid: %s",
                    characteristic.getUuid().toString());

            handleCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        // Publishes a notification or indication as a BLENotificationResponse (data type 4,
        // operation 6) that, unlike the read response, carries the characteristic handle next to
        // the bytes.
        private void handleCharacteristicChanged(
                BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic,
                byte[] value   ) {

            logger.d("handleCharacteristicChanged, uuid: %s",
                    characteristic.getUuid().toString());

            var uuidStringValue = characteristic.getUuid().toString();

            if (!characteristicHandles.containsKey(uuidStringValue)) {
                logger.d("nothingToDo.NoHandleFor:%s", uuidStringValue);
                return;
            }

            var charHandle = characteristicHandles.get(uuidStringValue);

            FlatBufferBuilder builder = new FlatBufferBuilder(10);

            var dataOffset = BLENotificationResponse.createDataVector(builder,value);

            BLENotificationResponse.startBLENotificationResponse(builder);

            BLENotificationResponse.addHandle(builder, charHandle);
            BLENotificationResponse.addData(builder, dataOffset);

            var notifyResponse = BLENotificationResponse.endBLENotificationResponse(builder);

            BLEEventData.startBLEEventData(builder);

            BLEEventData.addDataType(builder, (byte) 4);
            BLEEventData.addData(builder, notifyResponse);

            var eventData = BLEEventData.endBLEEventData(builder);

            BLEEvent.startBLEEvent(builder);

            BLEEvent.addStatus(builder, 1);
            BLEEvent.addHandle(builder, handle);
            BLEEvent.addOperation(builder, (byte) 6);
            BLEEvent.addResponse(builder, eventData);

            builder.finish(BLEEvent.endBLEEvent(builder));

            mediator.publish(
                    String.format("sensor-communication:ble:event:%d", handle),
                    builder.sizedByteArray()
            );
        }

        // Descriptor reads are only logged through both overloads; no event is published for them.
        @Override
        public void onDescriptorRead(
                BluetoothGatt gatt,
                BluetoothGattDescriptor descriptor,
                int status, byte[] value) {

            logger.d("onDescriptorRead, uuid: %s, status: %d",
                    descriptor.getUuid().toString(),
                    status);

            handleDescriptorRead(gatt, descriptor, status, value);
        }

        @Override
        public void onDescriptorRead(
                BluetoothGatt gatt,
                BluetoothGattDescriptor descriptor,
                int status) {

            logger.d("onDescriptorReadOld, uuid: %s, status: %d",
                    descriptor.getUuid().toString(),
                    status);

            handleDescriptorRead(gatt, descriptor, status, descriptor.getValue());
        }

        private void handleDescriptorRead(
                BluetoothGatt gatt,
                BluetoothGattDescriptor descriptor,
                int status,
                byte[] value) {

            //do nothing...
            logger.d("handleDescriptorRead, uuid: %s, status: %d",
                    descriptor.getUuid().toString(),
                    status);
        }

        // Completes the CCCD write started by monitor; the handle is looked up through the
        // descriptor's owning characteristic because only characteristics are numbered.
        @Override
        public void onDescriptorWrite(
                BluetoothGatt gatt,
                BluetoothGattDescriptor descriptor,
                int status   ) {

            super.onDescriptorWrite(gatt, descriptor, status);

            logger.d("onDescriptorWrite, uuid: %s, status: %d",
                    descriptor.getUuid().toString(),
                    status);

            var uuidStringValue = descriptor.getCharacteristic().getUuid().toString();

            if (!characteristicHandles.containsKey(uuidStringValue)) {
                logger.d("noCharHandle:%s", uuidStringValue);
                return;
            }

            var charHandle = characteristicHandles.get(uuidStringValue);

            FlatBufferBuilder builder = new FlatBufferBuilder(10);

            BLEGattResponse.startBLEGattResponse(builder);

            BLEGattResponse.addHandle(builder, charHandle);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                BLEGattResponse.addState(builder, BluetoothGatt.GATT_SUCCESS);
            } else {
                BLEGattResponse.addState(builder, BluetoothGatt.GATT_FAILURE);
            }

            int gattResponse = BLEGattResponse.endBLEGattResponse(builder);

            BLEEventData.startBLEEventData(builder);

            BLEEventData.addDataType(builder, (byte) 3);

            BLEEventData.addData(builder, gattResponse);

            int eventData = BLEEventData.endBLEEventData(builder);

            BLEEvent.startBLEEvent(builder);

            BLEEvent.addStatus(builder, 1);
            BLEEvent.addHandle(builder, handle);
            // Same operation and data type as publishEnabledNotificationFailed, so the receiver
            // sees success and failure of monitoring as one kind of event, told apart by state 0
            // or 257.
            BLEEvent.addOperation(builder, (byte) 5);
            BLEEvent.addResponse(builder, eventData);

            builder.finish(BLEEvent.endBLEEvent(builder));

            mediator.publish(
                    String.format("sensor-communication:ble:event:%d", handle),
                    builder.sizedByteArray()
            );
        }

        // Feeds both the connect flow and readRssi: the RSSI event moves a connecting machine to
        // connected and keeps a connected one connected.
        @Override
        public void onReadRemoteRssi(
                BluetoothGatt gatt,
                int rssi,
                int status) {

            super.onReadRemoteRssi(gatt, rssi, status);

            logger.d("onReadRemoteRssi, rssi: %d, status: %d",
                    rssi,
                    status);

            // A failed read stores 0, so consumers see 0 rather than a stale reading.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                lastRssi = rssi;
            }
            else {
                lastRssi = 0;
            }

            try {
                fsm.fire(new BleRssiEvent(connection));
            } catch (Exception e) {
                logger.e("couldNotFireBleRssiEventERROR: %s", e.getMessage());
            }
        }

        // MTU changes are only logged; nothing in this class requests an MTU.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            logger.d("onMtuChanged, mtu: %d, status: %d",
                    mtu,
                    status);
        }
    };

    /**
     * Builds the transitions for all three event kinds in all three states, so firing any event in
     * any state has a matching transition; the machine starts in disconnected.
     */
    private void initializeStateMachine() {
        var connected = new State(BLEConnectionState.connected.description);
        var connecting = new State(BLEConnectionState.connecting.description);
        var disconnected = new State(BLEConnectionState.disconnected.description);

        var states = new HashSet<State>();

        states.add(connected);
        states.add(connecting);
        states.add(disconnected);

        // A connect request while already connected stays connected and runs its own handler.
        var connectWhenConnected =
                new TransitionBuilder()
                        .name("connectWhenConnected")
                        .sourceState(connected)
                        .targetState(connected)
                        .eventType(BleConnectEvent.class)
                        .eventHandler(new BleTransitionConnectWhenConnected())
                        .build();

        // A second connect while connecting has no handler and changes nothing.
        var connectWhenConnecting =
                new TransitionBuilder()
                        .name("connectWhenConnecting")
                        .sourceState(connecting)
                        .targetState(connecting)
                        .eventType(BleConnectEvent.class)
                        .build();

        // The only transition that begins a connection, from disconnected to connecting.
        var connect =
                new TransitionBuilder()
                        .name("connect")
                        .sourceState(disconnected)
                        .targetState(connecting)
                        .eventType(BleConnectEvent.class)
                        .eventHandler(new BleTransitionConnect())
                        .build();

        var disconnectWhenDisconnected =
                new TransitionBuilder()
                        .name("disconnectWhenDisconnected")
                        .sourceState(disconnected)
                        .targetState(disconnected)
                        .eventType(BleDisconnectEvent.class)
                        .build();

        var disconnect =
                new TransitionBuilder()
                        .name("disconnect")
                        .sourceState(connected)
                        .targetState(disconnected)
                        .eventType(BleDisconnectEvent.class)
                        .eventHandler(new BleTransitionDisconnect())
                        .build();

        var disconnectWhenConnecting =
                new TransitionBuilder()
                        .name("disconnectWhenConnecting")
                        .sourceState(connecting)
                        .targetState(disconnected)
                        .eventType(BleDisconnectEvent.class)
                        .eventHandler(new BleTransitionDisconnectWhenConnecting())
                        .build();

        // BleDisconnectedEvent comes from the GATT callback and from bleEnabled, while
        // BleDisconnectEvent comes from the public disconnect call, so each has its own set of
        // transitions.
        var disconnectedWhenConnecting =
                new TransitionBuilder()
                        .name("disconnectedWhenConnecting")
                        .sourceState(connecting)
                        .targetState(disconnected)
                        .eventType(BleDisconnectedEvent.class)
                        .eventHandler(new BleTransitionDisconnectedWhenConnecting())
                        .build();

        var disconnectedWhenConnected =
                new TransitionBuilder()
                        .name("disconnectedWhenConnected")
                        .sourceState(connected)
                        .targetState(disconnected)
                        .eventType(BleDisconnectedEvent.class)
                        .eventHandler(new BleTransitionDisconnectedWhenConnected())
                        .build();

        var disconnectedWhenDisconnected =
                new TransitionBuilder()
                        .name("disconnectedWhenDisconnected")
                        .sourceState(disconnected)
                        .targetState(disconnected)
                        .eventType(BleDisconnectedEvent.class)
                        .eventHandler(new BleTransitionDisconnectedWhenDisconnected())
                        .build();

        // The RSSI event is what completes a connection, since no other transition leads into
        // connected.
        var rssiWhenConnecting =
                new TransitionBuilder()
                        .name("rssiWhenConnecting")
                        .sourceState(connecting)
                        .targetState(connected)
                        .eventType(BleRssiEvent.class)
                        .eventHandler(new BleTransitionRssiWhenConnecting())
                        .build();

        var rssiWhenConnected =
                new TransitionBuilder()
                        .name("rssiWhenConnected")
                        .sourceState(connected)
                        .targetState(connected)
                        .eventType(BleRssiEvent.class)
                        .eventHandler(new BleTransitionRssiWhenConnected())
                        .build();

        // Only in connecting does a timeout change state; in the other states it is absorbed
        // without a handler.
        var timedOutWhenConnecting =
                new TransitionBuilder()
                        .name("timedOutWhenConnecting")
                        .sourceState(connecting)
                        .targetState(disconnected)
                        .eventType(BleConnectionTimedOutEvent.class)
                        .eventHandler(new BleTransitionTimedOutWhenConnecting())
                        .build();

        var timedOutWhenConnected =
                new TransitionBuilder()
                        .name("timedOutWhenConnected")
                        .sourceState(connected)
                        .targetState(connected)
                        .eventType(BleConnectionTimedOutEvent.class)
                        .build();

        var timedOutWhenDisconnected =
                new TransitionBuilder()
                        .name("timedOutWhenDisconnected")
                        .sourceState(disconnected)
                        .targetState(disconnected)
                        .eventType(BleConnectionTimedOutEvent.class)
                        .build();

        // Each transition pairs a source state with an event type, so these fourteen registrations
        // cover every state-event combination once.
        this.fsm =
                new FiniteStateMachineBuilder(states, disconnected)
                        .registerTransition(connect)
                        .registerTransition(connectWhenConnecting)
                        .registerTransition(connectWhenConnected)
                        .registerTransition(disconnectWhenDisconnected)
                        .registerTransition(disconnectWhenConnecting)
                        .registerTransition(disconnect)
                        .registerTransition(disconnectedWhenConnecting)
                        .registerTransition(disconnectedWhenDisconnected)
                        .registerTransition(disconnectedWhenConnected)
                        .registerTransition(rssiWhenConnecting)
                        .registerTransition(rssiWhenConnected)
                        .registerTransition(timedOutWhenConnecting)
                        .registerTransition(timedOutWhenConnected)
                        .registerTransition(timedOutWhenDisconnected)
                        .build();
    }

    /**
     * Blocks the calling thread; an interrupt is logged and cuts the pause short.
     */
    private void sleep(final int timeToSleep){
        try {
            Thread.sleep(timeToSleep);
        } catch (InterruptedException e) {
            logger.e("sleep exception: %s", e.getMessage());
        }
    }

    /**
     * Events published after this call use the new handle in both the payload and the topic.
     */
    public void setHandle(final long handle) {
        this.logger.d("settingHandle: %d", handle);

        this.handle = handle;
    }

    public boolean isCurrentHandle(final long checkHandle) {
        return (this.handle == checkHandle);
    }

    /**
     * Returns once the state machine has finished any event in progress (fire holds its lock), so
     * a response sent from a transition's own thread sees that transition's target state.
     */
    public void awaitTransition() {
        synchronized (fsm) { }
    }

    /**
     * Runs on a new thread so the caller returns immediately; the outcome arrives later as a
     * published event.
     */
    public void connect(final ConnectRequest request) {
        new Thread(() -> {
            // Recorded before the Bluetooth check, so the intent is kept even when the adapter is
            // off.
            this.expectedStateOfConnection = BLEConnectionState.connecting.description;

            if (isBluetoothEnabled()) {
                logger.d("Bluetooth is enabled - sending BleConnectEvent");

                try {
                    fsm.fire(new BleConnectEvent(this, request));
                } catch (Exception e) {
                    logger.e("couldNotFireBleConnectEventERROR: %s", e.getMessage());
                }
            }
            else {
                logger.d("BLE Is Disabled. Cannot Connect");
            }
        }).start();
    }

    /**
     * Unlike connect, fires the event on the caller's thread.
     */
    public void disconnect() {
        this.expectedStateOfConnection = BLEConnectionState.disconnected.description;

        if (isBluetoothEnabled()) {
            logger.d("Bluetooth is enabled - sending BleDisconnectEvent");

            try {
                fsm.fire(new BleDisconnectEvent(this));
            } catch (Exception e) {
                logger.e("couldNotFireBleDisconnectEventERROR: %s", e.getMessage());
            }
        }
        else {
            logger.d("BLE Is Disabled. Do nothing");
        }
    }

    /**
     * When Bluetooth comes back on, any pending timer is cancelled and a disconnected event
     * carrying the recorded intent is fired on a background thread, letting the state machine
     * decide whether to reconnect.
     */
    public void bleEnabled() {
        this.logger.d("bleEnabled in connection object - with expectedStateOfConnection: " + this.expectedStateOfConnection);
        new Thread(() -> {
            try {
                this.logger.d("clearingTimers and firing disconnected event");
                this.clearTimers();
                this.fsm.fire(new BleDisconnectedEvent(this.connection).withExpectedState(this.expectedStateOfConnection));
            } catch (Exception ex) {
                this.logger.e("Exception when firing BLE Disconnected form BLE power on: " + ex.getLocalizedMessage());
            }
        }).start();
    }

    /**
     * Power-off is only logged; the disconnect that follows arrives through the GATT callback.
     */
    public void bleDisabled() {
        this.logger.d("bleDisabled in connection");
    }

    /**
     * Reports a failed monitor attempt with state 257, in the same shape onDescriptorWrite uses,
     * so success and failure reach the receiver through one path.
     */
    private void publishEnabledNotificationFailed(final int charHandle) {
        FlatBufferBuilder builder = new FlatBufferBuilder(10);

        BLEGattResponse.startBLEGattResponse(builder);

        BLEGattResponse.addHandle(builder, charHandle);
        BLEGattResponse.addState(builder, BluetoothGatt.GATT_FAILURE);

        var gattResponse = BLEGattResponse.endBLEGattResponse(builder);

        BLEEventData.startBLEEventData(builder);

        BLEEventData.addDataType(builder, (byte) 3);
        BLEEventData.addData(builder, gattResponse);

        var eventData = BLEEventData.endBLEEventData(builder);

        BLEEvent.startBLEEvent(builder);

        BLEEvent.addStatus(builder, 1);
        BLEEvent.addHandle(builder, handle);
        BLEEvent.addOperation(builder, (byte) 5);
        BLEEvent.addResponse(builder, eventData);

        builder.finish(BLEEvent.endBLEEvent(builder));

        mediator.publish(
                String.format("sensor-communication:ble:event:%d", handle),
                builder.sizedByteArray()
        );
    }

    /**
     * Returns false at once for a machine that is not connected, an unknown handle or a missing
     * permission; true only means the enabling work was started, and failures after that arrive as
     * published events.
     */
    public boolean monitor(final EnableNotificationRequest request) {
        var state = "";

        // Reads the state under the lock on this; the background thread below reads it again
        // because the connection may drop before it runs.
        synchronized(this) {
            state = fsm.getCurrentState().getName();
        }

        if (!Objects.equals(state, BLEConnectionState.connected.description)) {
            logger.d("NOT-CONNECTED");
            return false;
        }

        //check if it is an actual char handle
        if (!characteristics.containsKey(request.characteristicId())) {
            logger.d("notCharForHandle: %d", request.characteristicId());
            return false;
        }

        var characteristic = characteristics.get(request.characteristicId());

        if (!isBlePermissionGranted()) {
            logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");
            return false;
        }

        new Thread(() -> {
            try {
                var skipOut = false;

                synchronized(this) {
                    if (!Objects.equals(
                            fsm.getCurrentState().getName(),
                            BLEConnectionState.connected.description)) {

                        logger.d("not in connected state");

                        publishEnabledNotificationFailed(characteristic.handle);

                        skipOut = true;
                    }
                }

                if (skipOut) {
                    return;
                }

                logger.d("getting Service");

                // getService and getCharacteristic return null when nothing matches, which
                // surfaces as an exception caught at the end of this block and reported as a
                // failure.
                var service = bleGatt.getService(UUID.fromString(characteristic.serviceId));

                logger.d("getting Char");

                var bleCharacteristic =
                        service.getCharacteristic(UUID.fromString(characteristic.characteristicId));

                // Enabling locally only routes incoming values to the callback; the CCCD write
                // below is what asks the peripheral to send them.
                if (!bleGatt.setCharacteristicNotification(bleCharacteristic, true)) {
                    logger.d("FAILED_TO_SET_NOTIFICATION");

                    publishEnabledNotificationFailed(characteristic.handle);

                    return;
                }

                byte[] value;

                // Indication is chosen whenever the characteristic supports it, even if it also
                // supports notification.
                if ((bleCharacteristic.getProperties()
                        & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                }
                else {
                    value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                }

                var cccdDescriptor = bleCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);

                int result;

                // Below Android 13 the value is stored on the descriptor and then written; from
                // Android 13 it is passed to writeDescriptor, which returns a status code instead
                // of a boolean.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    logger.d("old style of enabling notification");

                    if (!cccdDescriptor.setValue(value)) {
                        logger.d("FAILED_TO_SET_DESC_VALUE_DESC");

                        publishEnabledNotificationFailed(characteristic.handle);

                        return;
                    }

                    if (!bleGatt.writeDescriptor(cccdDescriptor)) {
                        logger.d("FAILED_TO_WRITE_DESC");

                        publishEnabledNotificationFailed(characteristic.handle);

                        return;
                    }
                }
                else {
                    result = bleGatt.writeDescriptor(cccdDescriptor, value);

                    if (result != BluetoothStatusCodes.SUCCESS) {
                        logger.d("FAILED_TO_WRITE_DESC");

                        publishEnabledNotificationFailed(characteristic.handle);
                    }
                }
            }
            catch (Exception e) {
                // Any exception in the enabling steps, including a missing service or
                // characteristic, is reported as a failed monitor event.
                logger.e("failedToEnableNotification: %s", e.getMessage());

                publishEnabledNotificationFailed(characteristic.handle);
            }
        }).start();

        return true;
    }

    /**
     * True means the write was accepted for sending; its result arrives later through
     * onCharacteristicWrite. The write uses WRITE_TYPE_DEFAULT, which waits for the peripheral's
     * response.
     */
    public boolean writeCharacteristic(final WriteCharacteristicRequest request) {
        var state = "";
        synchronized(this) {
            state = fsm.getCurrentState().getName();
        }

        //sanity check
        if (!Objects.equals(state, BLEConnectionState.connected.description)) {
            logger.d("NOT_CONNECTED");
            return false;
        }

        //check if it is an actual char handle
        if (!characteristics.containsKey(request.characteristicId())) {
            logger.d("notCharForHandle: %d", request.characteristicId());
            return false;
        }

        var characteristic = characteristics.get(request.characteristicId());

        if (!isBlePermissionGranted()) {
            logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");
            return false;
        }

        try {
            logger.d("getting Service");

            var service = bleGatt.getService(UUID.fromString(characteristic.serviceId));

            logger.d("getting Char");

            var bleCharacteristic = service.getCharacteristic(UUID.fromString(characteristic.characteristicId));

            logger.d("setting value");

            // Copies the request's remaining bytes, e.g. a buffer positioned at 2 with limit 6
            // yields 4 bytes.
            var byteBuffer = request.dataAsByteBuffer();

            byte[] valueToWrite = new byte[byteBuffer.remaining()];

            byteBuffer.get(valueToWrite);

            // Pre-Android 13 path sets the value on the characteristic and then writes it; either
            // step failing returns false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                logger.d("old style of setting char value");

                if (!bleCharacteristic.setValue(valueToWrite)){
                    logger.e("FAILED_TO_SET_VALUE");
                    return false;
                }

                if(!bleGatt.writeCharacteristic(bleCharacteristic)) {
                    logger.e("FAILED_TO_WRITE_VALUE");
                    return false;
                }
            }
            else {
                // Android 13 and later take the bytes directly and return a status code, so
                // success means exactly BluetoothStatusCodes.SUCCESS.
                var result =
                        bleGatt.writeCharacteristic(
                                bleCharacteristic,
                                valueToWrite,
                                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

                return (result == BluetoothStatusCodes.SUCCESS);
            }

        } catch (Exception e) {
            logger.e("failedToWriteCharacteristic: %s", e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * True means the read was started; the bytes arrive later through onCharacteristicRead and are
     * published from there.
     */
    public boolean readCharacteristic(final ReadCharacteristicRequest request) {
        var state = "";
        synchronized(this) {
            state = fsm.getCurrentState().getName();
        }

        //sanity check
        if (!Objects.equals(state, BLEConnectionState.connected.description)) {
            logger.d("NOT_CONNECTED");
            return false;
        }

        //check to see that it is an actual char handle
        if (!characteristics.containsKey(request.characteristicId())) {
            logger.d("notCharForHandle: %d", request.characteristicId());
            return false;
        }

        var characteristic = characteristics.get(request.characteristicId());

        if (!isBlePermissionGranted()) {
            logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");
            return false;
        }

        try {
            logger.d("getting Service");

            var service = bleGatt.getService(UUID.fromString(characteristic.serviceId));

            logger.d("getting Char");

            var bleCharacteristic = service.getCharacteristic(UUID.fromString(characteristic.characteristicId));

            logger.d("getting value");

            if (!bleGatt.readCharacteristic(bleCharacteristic)) {
                return false;
            }
        } catch (Exception e) {
            logger.e("failedToReadCharacteristic: %s", e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * A successful start is answered through onReadRemoteRssi, which fires the RSSI event; the
     * value is published when reportRssi is called.
     */
    public boolean readRssi() {
        var state = "";
        synchronized(this) {
            state = fsm.getCurrentState().getName();
        }

        if (!Objects.equals(state, BLEConnectionState.connected.description)) {
            logger.d("NOT_CONNECTED");
            return false;
        }

        if (!isBlePermissionGranted()) {
            logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");
            return false;
        }

        if (!bleGatt.readRemoteRssi()) {
            logger.d("FAILED_TO_INITIATE_RSSI_READ");

            return false;
        }

        return true;
    }

    /**
     * Publishes the stored RSSI as a BLERSSIResponse (data type 1, operation 7) and resets it to 0
     * under the lock on this, so each reading is reported once and a later report without a new
     * reading gives 0.
     */
    public void reportRssi() {
        logger.d("publishingRssiResponse: %s", String.format("%s:rssi", address));

        FlatBufferBuilder builder = new FlatBufferBuilder(1024);

        BLERSSIResponse.startBLERSSIResponse(builder);

        synchronized (this) {
            BLERSSIResponse.addRssi(builder, lastRssi);

            lastRssi = 0;
        }

        var rssiResponseOffset = BLERSSIResponse.endBLERSSIResponse(builder);

        BLEEventData.startBLEEventData(builder);

        BLEEventData.addDataType(builder, (byte) 1);
        BLEEventData.addData(builder, rssiResponseOffset);

        var eventDataOffset = BLEEventData.endBLEEventData(builder);

        BLEEvent.startBLEEvent(builder);

        BLEEvent.addStatus(builder, 1);
        BLEEvent.addHandle(builder, handle);
        BLEEvent.addOperation(builder, (byte) 7);
        BLEEvent.addResponse(builder, eventDataOffset);

        builder.finish(BLEEvent.endBLEEvent(builder));

        mediator.publish(
                String.format("sensor-communication:ble:event:%d", handle),
                builder.sizedByteArray()
        );

    }

    /**
     * Closing releases the GATT, and clearing servicesDiscovered makes the next connection
     * discover services again; without the permission on API 31 and later it returns and keeps the
     * GATT.
     */
    private void closeDevice() {
        this.logger.d("closeDevice");

        if (bleGatt == null) {
            return;
        }

        if (!isBlePermissionGranted()) {
            logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");

            return;
        }

        bleGatt.close();

        bleGatt = null;
        servicesDiscovered = false;

        this.logger.d("Closed GATT connection");
    }

    /**
     * Safe to call with no timer running; the field is nulled either way.
     */
    private void clearTimers() {
        this.logger.d("clearTimers");

        if (connectionTimer != null) {
            connectionTimer.cancel();
        }

        connectionTimer = null;
    }

    /**
     * Starts a connection attempt: resets the error, arms the timeout, then either reconnects an
     * existing GATT or creates a new one.
     */
    public void actuallyConnect(final ConnectRequest request) {
        this.logger.d("actuallyConnect");

        // Resetting the error re-enables the single status-133 retry for this attempt.
        lastError = "";

        int timeoutValue = request.timeout();

        clearTimers();

        // Timeouts below 60000 are raised to it, e.g. a request of 10000 uses 60000 while 90000 is
        // kept.
        if (timeoutValue < 60000) {
            timeoutValue = 60000;
        }

        // Armed before the permission check, so even an attempt that returns early will time out
        // and move the machine back to disconnected.
        connectionTimer =
                AppTimer.Timeout(
                        timeoutValue,
                        TIMER_TYPE_CONNECTION,
                        this);

        if (!isBlePermissionGranted()) {
            this.logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");

            return;
        }

        // An existing GATT is asked to reconnect first; if that call fails it is closed and a
        // fresh GATT is created after a 500 pause.
        if (bleGatt != null) {
            if (bleGatt.connect()) {
                this.logger.d("Whitelisted, GATT connect issued");

                return;
            } else {
                this.logger.d("GATT connect failed");

                closeDevice();

                sleep(500);
            }
        }

        if (!isBlePermissionGranted()) {
            this.logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");

            return;
        }

        // autoConnect false makes this a direct connection attempt, and TRANSPORT_LE forces LE
        // even on dual-mode devices.
        bleGatt =
                this.bleDevice.connectGatt(
                        this.appContext,
                        false,
                        this.gattCallback,
                        BluetoothDevice.TRANSPORT_LE);

        this.logger.d("GATT created and connect called");
    }

    /**
     * Cancels any pending timeout before closing, so a late timer cannot fire after the connection
     * is torn down.
     */
    public void actuallyDisconnect() {
        lastError = "";

        clearTimers();

        this.logger.d("actuallyDisconnect");

        closeDevice();
    }

    /**
     * Runs when AppTimer reports a finished timer; anything other than a connection timer is
     * ignored.
     */
    @Override
    public void onTimeout(int value) {
        this.logger.d("onTimeout: %d", value);

        if (value != TIMER_TYPE_CONNECTION) {
            return;
        }

        // The timer can expire after the connection succeeded or was dropped; only a machine still
        // in connecting is moved to disconnected here.
        var state = "";
        synchronized(this) {
            state = fsm.getCurrentState().getName();
        }

        if (state != BleConnection.BLEConnectionState.connecting.description) {
            return;
        }

        try {
            this.logger.d("firingTheTimeOutEvent");

            // Set before firing so that any later 133 disconnect in this attempt is not retried.
            lastError = "TIMED_OUT";

            fsm.fire(new BleConnectionTimedOutEvent(this));
        } catch (Exception e) {
            logger.e("couldNotFireBleConnectionTimedOutEventERROR: %s", e.getMessage());
        }
    }

    /**
     * When connected, numbers every discovered characteristic and publishes them with the RSSI as
     * a BLEConnectResponse (operation 1); otherwise publishes operation 3 with no response. Either
     * way the RSSI and error are reset afterwards.
     */
    public void sendConnectionResponse() {
        this.logger.d("sendingConnectionResponse");

        // The attempt is answered, so its timeout has nothing left to report.
        clearTimers();

        FlatBufferBuilder builder = new FlatBufferBuilder(1024);

        int status = 1;
        byte operation = 1;
        int eventDataOffset = 0;

        if (Objects.equals(
                fsm.getCurrentState().getName(),
                BleConnection.BLEConnectionState.connected.description)) {

            this.expectedStateOfConnection = BLEConnectionState.connected.description;

            List<Integer> charList = new ArrayList<>();

            if (services.size() > 0) {
                Enumeration<String> e = services.keys();

                // Handles start at 1 and continue across services in Hashtable enumeration order,
                // e.g. services with 2 and 3 characteristics get handles 1-2 and 3-5.
                var count = 1;

                while (e.hasMoreElements()) {
                    String serviceId = e.nextElement();

                    this.logger.d("outputting service: %s", serviceId);

                    //stuff specific service char list
                    var serviceChars = services.get(serviceId);

                    // A service whose entry has no characteristic array contributes no handles.
                    if (serviceChars == null) {
                        continue;
                    }

                    for (String charId : serviceChars) {
                        var bleChar = new BleCharacteristic(serviceId, charId, count);

                        characteristics.put(count, bleChar);
                        // Keyed by UUID string, so a characteristic UUID present in two services
                        // keeps only the later handle here, while characteristics keeps both.
                        characteristicHandles.put(charId, count);

                        charList.add(
                            BLECharacteristic.createBLECharacteristic(
                                    builder,
                                    builder.createString(charId),
                                    bleChar.handle));

                        count++;
                    }
                }
            }

            // createCharacteristicsVector needs a plain int array of table offsets, so the list of
            // offsets is unboxed here.
            int[] arrayCharList = charList.stream().mapToInt(i->i).toArray();

            var charOffset = BLEConnectResponse.createCharacteristicsVector(builder, arrayCharList);

            BLEConnectResponse.startBLEConnectResponse(builder);

            // Uses the RSSI read during connection, or 0 if that read could not be started or
            // failed.
            BLEConnectResponse.addRssi(builder, lastRssi);
            BLEConnectResponse.addCharacteristics(builder, charOffset);

            var connectOffset = BLEConnectResponse.endBLEConnectResponse(builder);

            BLEEventData.startBLEEventData(builder);

            BLEEventData.addDataType(builder, (byte) 2);
            BLEEventData.addData(builder, connectOffset);

            eventDataOffset = BLEEventData.endBLEEventData(builder);
        }
        else {
            // The machine is not connected, so the request is answered with operation 3 and no
            // response payload.
            this.expectedStateOfConnection = BLEConnectionState.disconnected.description;

            status = 1;
            operation = 3;
            eventDataOffset = 0;
        }

        lastRssi = 0;
        lastError = "";

        BLEEvent.startBLEEvent(builder);

        BLEEvent.addStatus(builder, status);
        BLEEvent.addHandle(builder, handle);
        BLEEvent.addOperation(builder, operation);

        // An offset of 0 marks that no payload was built, so the response field is left unset.
        if (eventDataOffset != 0) {
            BLEEvent.addResponse(builder, eventDataOffset);
        }

        builder.finish(BLEEvent.endBLEEvent(builder));

        mediator.publish(
                String.format("sensor-communication:ble:event:%d", handle),
                builder.sizedByteArray()
        );

        this.logger.d("messageSent");
    }

    /**
     * Publishes a payload-free BLEEvent with operation 2.
     */
    public void sendDisconnectedNotification() {
        this.logger.d("sendDisconnectedNotification");

        FlatBufferBuilder builder = new FlatBufferBuilder(10);

        BLEEvent.startBLEEvent(builder);

        BLEEvent.addStatus(builder, 1);
        BLEEvent.addHandle(builder, handle);
        BLEEvent.addOperation(builder, (byte) 2);

        builder.finish(BLEEvent.endBLEEvent(builder));

        mediator.publish(
                String.format("sensor-communication:ble:event:%d", handle),
                builder.sizedByteArray()
        );
    }

    /**
     * Last step of the connect flow: requests the RSSI, whose callback fires the RSSI event that
     * moves the machine to connected.
     */
    private void servicesDiscoveredAndCollected() {
        this.logger.d("servicesDiscoveredAndCollected");

        if (!isBlePermissionGranted()) {
            this.logger.d("Bluetooth BLUETOOTH_CONNECT permission denied");
            return;
        }

        // If the RSSI read cannot even be started, the event is fired directly so the connection
        // still completes with whatever RSSI is stored.
        if (!bleGatt.readRemoteRssi()) {
            this.logger.d("unableToInitiateReadRSSI");

            try {
                fsm.fire(new BleRssiEvent(connection));
            } catch (Exception e) {
                logger.e("couldNotFireBleRssiEventWhenUnableToReadRSSIERROR: %s", e.getMessage());
            }
       }
    }
}
