/*
 * Write side of the outcome of a GATT write or notification enable: slot 0 is the
 * characteristic's number, slot 1 the state (0 for success, 257 for failure).
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BLEGattResponse extends Table {
  public static void startBLEGattResponse(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addHandle(FlatBufferBuilder builder, int handle) { builder.addInt(0, handle, 0); }
  public static void addState(FlatBufferBuilder builder, int state) { builder.addInt(1, state, 0); }
  public static int endBLEGattResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
