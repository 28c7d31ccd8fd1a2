package com.renlalio.nativemediatorbridge;

public final class R {
    private R(){}
}
