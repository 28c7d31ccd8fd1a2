package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * While connected, an RSSI event simply has the connection report its RSSI.
 */
public class BleTransitionRssiWhenConnected implements EventHandler<BleRssiEvent>  {
    @Override
    public void handleEvent(BleRssiEvent event) {
        event.getConnection().reportRssi();
    }
}
