/*
 * Callback that a Timer invokes once, with the type given to Timeout.
 */
package com.renlalio.sensorComm.timers;

public interface ITimerClient {
    void onTimeout(int timerType);
}
