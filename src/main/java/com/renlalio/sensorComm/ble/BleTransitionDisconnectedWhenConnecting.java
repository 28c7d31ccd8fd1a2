package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * Link dropped while connecting: sends a connection response rather than a disconnected
 * notification.
 */
public class BleTransitionDisconnectedWhenConnecting implements EventHandler<BleDisconnectedEvent>  {
    @Override
    public void handleEvent(BleDisconnectedEvent event) {
        event.getConnection().sendConnectionResponse();
    }
}
