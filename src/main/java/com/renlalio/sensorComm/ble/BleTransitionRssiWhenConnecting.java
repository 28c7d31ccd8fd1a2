package com.renlalio.sensorComm.ble;

import org.jeasy.states.api.EventHandler;

/**
 * While connecting, an RSSI event is answered with a connection response that is sent on a new
 * thread, so handleEvent returns at once.
 */
public class BleTransitionRssiWhenConnecting implements EventHandler<BleRssiEvent>  {
    @Override
    public void handleEvent(BleRssiEvent event) {
        Thread thread = new Thread(() -> {
            // Waits until this transition has reached connected, which the response reads.
            event.getConnection().awaitTransition();
            // Locks the connection object to serialize with other code synchronized on it. Any
            // exception is swallowed, so a failed response leaves no trace.
            synchronized (event.getConnection()) {
                try {
                    event.getConnection().sendConnectionResponse();
                } catch (Exception ex)
                {
                    // Do nothing
                }
            }
        });
        thread.start();
    }
}
