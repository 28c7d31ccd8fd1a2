/*
 * Stand-in for React Native's Arguments: builds the maps that are handed to JavaScript. Nested maps
 * and bundles become maps as well.
 */
package com.facebook.react.bridge;

import android.os.Bundle;
import androidx.annotation.Nullable;
import java.util.Map;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new WritableMap();
  }

  @SuppressWarnings("deprecation")
  public static WritableMap fromBundle(Bundle bundle) {
    WritableMap map = createMap();
    for (String key : bundle.keySet()) {
      map.put(key, toJs(bundle.get(key)));
    }
    return map;
  }

  public static WritableMap makeNativeMap(@Nullable Map<String, Object> objects) {
    WritableMap map = createMap();
    if (objects != null) {
      for (Map.Entry<String, Object> entry : objects.entrySet()) {
        map.put(entry.getKey(), toJs(entry.getValue()));
      }
    }
    return map;
  }

  @SuppressWarnings("unchecked")
  private static @Nullable Object toJs(@Nullable Object value) {
    if (value instanceof Bundle) {
      return fromBundle((Bundle) value);
    }
    if (value instanceof Map) {
      return makeNativeMap((Map<String, Object>) value);
    }
    // Arrays, lists and unsupported types pass through unchanged here. React Native's Arguments
    // converts arrays and lists and rejects unsupported types.
    return value;
  }
}
