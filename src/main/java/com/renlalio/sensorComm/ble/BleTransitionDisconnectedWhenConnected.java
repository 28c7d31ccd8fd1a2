package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * Link dropped while connected: sends only a disconnected notification, with no disconnect call
 * and no connection response.
 */
public class BleTransitionDisconnectedWhenConnected implements EventHandler<BleDisconnectedEvent>  {
    @Override
    public void handleEvent(BleDisconnectedEvent event) {
        event.getConnection().sendDisconnectedNotification();
    }
}
