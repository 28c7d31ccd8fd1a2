package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * A disconnected event that arrives when the connection is already disconnected is ignored unless
 * it was tagged with an expected state.
 */
public class BleTransitionDisconnectedWhenDisconnected implements EventHandler<BleDisconnectedEvent>  {
    @Override
    public void handleEvent(BleDisconnectedEvent event) {
        // Calling equals on the literal tolerates a null tag.
        if ("connecting".equals(event.getExpectedState())) {
            event.getConnection().sendConnectionResponse();
        }
    }
}
