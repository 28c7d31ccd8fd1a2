/*
 * Stand-in for React Native's DeviceEventManagerModule, for its RCTDeviceEventEmitter: the
 * JavaScript module that native code sends device events through. No JavaScript receives them
 * here, so the emitter keeps each event, in order, where a run reads them as the JavaScript side
 * would.
 */
package com.facebook.react.modules.core;

import androidx.annotation.Nullable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  public static class RCTDeviceEventEmitter {
    /** An event as JavaScript receives it: its name and its payload. */
    public record Event(String eventName, @Nullable Object data) {}

    private final List<Event> mEvents = new CopyOnWriteArrayList<>();

    public void emit(String eventName, @Nullable Object data) {
      mEvents.add(new Event(eventName, data));
    }

    public List<Event> getEvents() {
      return mEvents;
    }
  }
}
