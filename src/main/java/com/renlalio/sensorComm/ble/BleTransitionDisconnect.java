package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * Transition handler that performs the disconnect on the event's connection and sends no response.
 */
public class BleTransitionDisconnect implements EventHandler<BleDisconnectEvent>  {
    @Override
    public void handleEvent(BleDisconnectEvent event) {
        event.getConnection().actuallyDisconnect();
    }
}
