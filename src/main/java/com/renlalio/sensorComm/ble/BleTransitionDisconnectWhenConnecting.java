package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * Disconnect while connecting: the link is torn down first, and only then is a connection response
 * sent.
 */
public class BleTransitionDisconnectWhenConnecting implements EventHandler<BleDisconnectEvent>  {
    @Override
    public void handleEvent(BleDisconnectEvent event) {
        event.getConnection().actuallyDisconnect();
        event.getConnection().sendConnectionResponse();
    }
}
