package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * Connect timeout: the response is sent before the link is torn down, the reverse of the order
 * used for a disconnect while connecting.
 */
public class BleTransitionTimedOutWhenConnecting implements EventHandler<BleConnectionTimedOutEvent>  {
    @Override
    public void handleEvent(BleConnectionTimedOutEvent event) {
        event.getConnection().sendConnectionResponse();
        event.getConnection().actuallyDisconnect();
    }
}
