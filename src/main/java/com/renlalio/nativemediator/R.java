package com.renlalio.nativemediator;

public final class R {
    private R(){}
}
