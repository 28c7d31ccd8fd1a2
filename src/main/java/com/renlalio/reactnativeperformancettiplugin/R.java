package com.renlalio.reactnativeperformancettiplugin;

public final class R {
  private R(){}
}
