package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.AbstractEvent;

/**
 * Event asking the carried connection to disconnect; its handlers call actuallyDisconnect, and
 * while connecting they also send a connection response.
 */
public class BleDisconnectEvent extends AbstractEvent {
    private BleConnection connection;

    public BleDisconnectEvent(BleConnection connection) {
        super("BleDisconnectEvent");
        this.connection = connection;
    }

    public BleConnection getConnection() {
        return connection;
    }
}
