package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.AbstractEvent;

/**
 * Event reporting that the carried connection has disconnected, optionally tagged with an expected
 * state.
 */
public class BleDisconnectedEvent extends AbstractEvent {
    private BleConnection connection;
    /**
     * Defaults to empty, and with that value BleTransitionDisconnectedWhenDisconnected sends
     * nothing; only the value "connecting" makes it respond.
     */
    private String expectedState = "";

    public BleDisconnectedEvent(BleConnection connection) {
        super("BleDisconnectedEvent");
        this.connection = connection;
    }

    /**
     * Returns this, so the tag can be chained directly onto the constructor.
     */
    public BleDisconnectedEvent withExpectedState(String state) {
        expectedState = state;
        return this;
    }

    public BleConnection getConnection() {
        return connection;
    }

    public String getExpectedState() {
        return expectedState;
    }
}
