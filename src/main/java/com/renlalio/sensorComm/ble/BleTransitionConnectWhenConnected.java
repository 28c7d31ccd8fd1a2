package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * A connect event on a link that is already connected just sends the connection response again.
 */
public class BleTransitionConnectWhenConnected implements EventHandler<BleConnectEvent>  {
    @Override
    public void handleEvent(BleConnectEvent event) {
        event.getConnection().sendConnectionResponse();
    }
}
