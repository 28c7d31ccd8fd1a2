package com.renlalio.helloworld;

public final class R {
    private R(){}
}
