package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * Transition handler that starts the real connection attempt using the event's ConnectRequest.
 */
public class BleTransitionConnect implements EventHandler<BleConnectEvent>  {
    @Override
    public void handleEvent(BleConnectEvent event) {
        event.getConnection().actuallyConnect(event.getRequest());
    }
}
