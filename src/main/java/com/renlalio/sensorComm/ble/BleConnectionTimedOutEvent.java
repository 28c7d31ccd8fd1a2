package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.AbstractEvent;

/**
 * Event for a connection whose connect attempt timed out; BleTransitionTimedOutWhenConnecting
 * takes the connection from it, sends a response and then disconnects.
 */
public class BleConnectionTimedOutEvent extends AbstractEvent {
    private BleConnection connection;

    public BleConnectionTimedOutEvent(BleConnection connection) {
        super("BleConnectionTimedOutEvent");
        this.connection = connection;
    }

    public BleConnection getConnection() {
        return connection;
    }
}
