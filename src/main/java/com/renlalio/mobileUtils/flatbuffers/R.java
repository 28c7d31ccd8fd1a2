package com.renlalio.mobileUtils.flatbuffers;

public final class R {
    private R(){}
}
