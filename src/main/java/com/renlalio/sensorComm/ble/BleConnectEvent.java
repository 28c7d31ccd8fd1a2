package com.renlalio.sensorComm.ble;

import com.renlalio.sensorComm.ble.model.ConnectRequest;

import org.jeasy.states.api.AbstractEvent;

/**
 * State-machine event carrying the connection to act on plus the ConnectRequest.
 * BleTransitionConnect uses the request to start connecting, while
 * BleTransitionConnectWhenConnected ignores it.
 */
public class BleConnectEvent extends AbstractEvent {
    private BleConnection connection;
    private ConnectRequest request;

    public BleConnectEvent(BleConnection connection, ConnectRequest request) {
        super("BleConnectEvent");
        this.connection = connection;
        this.request = request;
    }

    public BleConnection getConnection() {
        return connection;
    }

    public ConnectRequest getRequest() {
        return request;
    }
}
