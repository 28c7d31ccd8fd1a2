package com.renlalio.sensorComm;

public final class R {
    private R() {}
}
