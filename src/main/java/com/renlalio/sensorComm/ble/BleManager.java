package com.renlalio.sensorComm.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renlalio.sensorComm.JavaFriendlyLogger;
import com.renlalio.sensorComm.JavaFriendlyMediator;
import com.renlalio.sensorComm.ble.model.ConnectRequest;
import com.renlalio.sensorComm.ble.model.EnableNotificationRequest;
import com.renlalio.sensorComm.ble.model.ReadCharacteristicRequest;
import com.renlalio.sensorComm.ble.model.WriteCharacteristicRequest;
import com.renlalio.sensorComm.timers.AppTimer;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Process-wide registry of BLE connections, reached through the static instance. install must run
 * first: it creates both tables, initializes AppTimer and registers a receiver that passes adapter
 * on/off broadcasts to every connection. connections maps a device address to its single
 * BleConnection, and handleMap maps caller handles to addresses. Only connect adds handles, so
 * every other operation resolves handle to address to connection and acts only if isCurrentHandle
 * accepts the handle. Every public operation holds the manager's lock, and all except destroy
 * return false for an unknown or stale handle.
 */
public class BleManager {
    /**
     * Created eagerly, but every field stays null until install runs, so install is a precondition
     * of every other method.
     */
    public static final BleManager instance = new BleManager();

    private Context appContext;
    private JavaFriendlyLogger logger;
    private JavaFriendlyMediator mediator;
    private BluetoothStateChangeReceiver bluetoothStateChangeReceiver;
    /**
     * One connection per device address; a new connect to the same address reuses it.
     */
    private Hashtable<String, BleConnection> connections;
    /**
     * Only destroy removes entries, so an old handle still maps to its address after a newer
     * connect to that address. The isCurrentHandle check is what stops such a handle from acting.
     */
    private Hashtable<Long, String> handleMap;


    public void install(Context context, JavaFriendlyLogger logger, JavaFriendlyMediator mediator) {
        connections = new Hashtable<String, BleConnection>();
        handleMap = new Hashtable<Long, String>();
        this.appContext = context;
        this.logger = logger;
        this.mediator = mediator;
        AppTimer.initTimer(appContext);

        bluetoothStateChangeReceiver = new BluetoothStateChangeReceiver();
        this.appContext.registerReceiver(bluetoothStateChangeReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    class BluetoothStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With ERROR as the default, an intent that lacks the extra matches neither case and
            // is ignored, as are the transitional turning-on and turning-off states.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    try {
                        logger.d("BluetoothStateChangeReceiver.onReceive() BLE Connection Enabled");
                        // Connections are notified in turn, from a copy of the table so a concurrent
                        // connect or destroy cannot break the walk. An exception from one of them
                        // ends the loop for the rest and is only logged.
                        for (BleConnection connection : new ArrayList<>(connections.values())) {
                            connection.bleEnabled();
                        }
                    }
                    catch (Exception e) {
                        logger.e("Exception in BluetoothStateChangeReceiver.onReceive() BluetoothAdapter.STATE_ON " + e.getLocalizedMessage());
                    }
                    break;

                case BluetoothAdapter.STATE_OFF:
                    try {
                        logger.d("BluetoothStateChangeReceiver.onReceive() BLE Connection Enabled");
                        for (BleConnection connection : new ArrayList<>(connections.values())) {
                            connection.bleDisabled();
                        }
                    }
                    catch (Exception e) {
                        logger.e("Exception in BluetoothStateChangeReceiver.onReceive() BluetoothAdapter.STATE_OFF " + e.getLocalizedMessage());
                    }
                    break;
            }
        }
    }

    /**
     * Returns the connection for an address, creating it if it is absent. A new connection takes
     * the handle through its constructor. An existing one takes it through setHandle only when
     * updateHandle is true, which only connect passes. Example: connect(A, 1) followed by
     * connect(A, 2) reuses one connection whose handle becomes 2, while handleMap then holds both
     * 1 and 2 mapped to A.
     */
    private BleConnection getConnection(String address, long handle, boolean updateHandle) {
        BleConnection conn = null;
        if ( false == connections.containsKey(address)) {
            logger.d("creating connection: %s", address);
            conn = new BleConnection(appContext, address, handle, logger, mediator);
            connections.put(address, conn);
        }
        else {
            logger.d("*existing* connection: %s", address);
            conn = connections.get(address);
            if (null != conn) {
                if (true == updateHandle) {
                    conn.setHandle(handle);
                }
            }
        }

        return conn;
    }

    /**
     * Returns true whenever connection.connect returns without throwing; the value does not
     * reflect whether a link was established.
     */
    public boolean connect(ConnectRequest request) {
        synchronized (this) {
            logger.d("BLEManager.connect");
            BleConnection connection = getConnection(request.address(), request.handle(), true);
            // The handle is registered here, which is what lets every later call with this handle
            // find the address.
            handleMap.put(request.handle(), request.address());
            connection.connect(request);
            return true;
        }
    }

    public boolean disconnect(long handle) {
        synchronized (this) {
            logger.d("BLEManager.disconnect");
            boolean result = false;
            // An unknown handle leaves the result false. The lookup passes false for updateHandle,
            // so the stored handle is only compared and never replaced; the methods below follow
            // the same pattern.
            if (true == handleMap.containsKey(handle)) {
                String address = handleMap.get(handle);
                BleConnection connection = getConnection(address, handle, false);
                if (true == connection.isCurrentHandle(handle)) {
                    connection.disconnect();
                    result = true;
                }
                else {
                    result = false;
                }
            }
            return result;
        }
    }

    public boolean enableNotification(EnableNotificationRequest request) {
        synchronized (this) {
            logger.d("BLEManager.enableNotification");
            boolean result = false;
            if (true == handleMap.containsKey(request.handle())) {
                String address = handleMap.get(request.handle());
                BleConnection connection = getConnection(address, request.handle(), false);
                if (true == connection.isCurrentHandle(request.handle())) {
                    result = connection.monitor(request);
                }
                else {
                    result = false;
                }

            }
            return result;
        }
    }

    public boolean writeCharacteristic(WriteCharacteristicRequest request) {
        synchronized (this) {
            logger.d("BLEManager.writeCharacteristic");
            boolean result = false;
            if (true == handleMap.containsKey(request.handle())) {
                String address = handleMap.get(request.handle());
                BleConnection connection = getConnection(address, request.handle(), false);
                if (true == connection.isCurrentHandle(request.handle())) {
                    result = connection.writeCharacteristic(request);
                }
                else {
                    result = false;
                }
            }
            return result;
        }
    }

    public boolean readCharacteristic(ReadCharacteristicRequest request) {
        synchronized (this) {
            logger.d("BLEManager.readCharacteristic");
            boolean result = false;
            if (true == handleMap.containsKey(request.handle())) {
                String address = handleMap.get(request.handle());
                BleConnection connection = getConnection(address, request.handle(), false);
                if (true == connection.isCurrentHandle(request.handle())) {
                    result = connection.readCharacteristic(request);
                }
                else {
                    result = false;
                }
            }
            return result;
        }
    }

    public boolean readRSSI(long handle) {
        synchronized (this) {
            logger.d("BLEManager.readRSSI");
            boolean result = false;
            if (true == handleMap.containsKey(handle)) {
                String address = handleMap.get(handle);
                BleConnection connection = getConnection(address, handle, false);
                if (true == connection.isCurrentHandle(handle)) {
                    result = connection.readRssi();
                }
                else {
                    result = false;
                }
            }
            return result;
        }
    }

    /**
     * Disconnects the connection and removes its address entry together with this one handle.
     * Other handles mapped to the same address stay in handleMap, and a later call with one of
     * them makes getConnection create a fresh connection carrying that handle.
     */
    public boolean destroy(long handle) {
        synchronized (this) {
            logger.d("BLEManager.destroy");
          if (true == handleMap.containsKey(handle)) {
                String address = handleMap.get(handle);
                BleConnection connection = getConnection(address, handle, false);
                // A stale handle changes nothing, so destroying an old handle cannot tear down a
                // connection that a newer handle now owns.
                if (true == connection.isCurrentHandle(handle)) {
                    connection.disconnect();
                    connections.remove(address);
                    handleMap.remove(handle);
                }
            }
            return true;
        }
    }
}
