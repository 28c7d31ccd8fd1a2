/*
 * Write side of one discovered characteristic in the connect response: slot 0 is its UUID
 * string, slot 1 the number that later requests name it by.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BLECharacteristic extends Table {
  /**
   * uuidOffset must come from a string created before this call.
   */
  public static int createBLECharacteristic(FlatBufferBuilder builder,
      int uuidOffset,
      int handle) {
    builder.startTable(2);
    builder.addInt(1, handle, 0);
    builder.addOffset(0, uuidOffset, 0);
    return builder.endTable();
  }
}
