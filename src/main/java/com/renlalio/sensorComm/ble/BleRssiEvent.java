package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.AbstractEvent;

/**
 * Event about signal strength for the carried connection. When connected it reports RSSI; while
 * connecting it triggers a connection response instead.
 */
public class BleRssiEvent extends AbstractEvent {
    private BleConnection connection;

    public BleRssiEvent(BleConnection connection) {
        super("BleRssiEvent");
        this.connection = connection;
    }

    public BleConnection getConnection() {
        return connection;
    }
}
