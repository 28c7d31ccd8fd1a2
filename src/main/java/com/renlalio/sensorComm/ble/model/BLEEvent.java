/*
 * Write side of the event published on "sensor-communication:ble:event:<handle>": slot 0 is the
 * version byte, then the unsigned 32-bit connection handle, the operation byte, the 32-bit status
 * and the BLEEventData table that holds the operation's response, if any.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BLEEvent extends Table {
  public static void startBLEEvent(FlatBufferBuilder builder) { builder.startTable(5); }
  /**
   * Only the low 32 bits of handle are kept.
   */
  public static void addHandle(FlatBufferBuilder builder, long handle) { builder.addInt(1, (int)handle, (int)0L); }
  public static void addOperation(FlatBufferBuilder builder, byte operation) { builder.addByte(2, operation, 0); }
  public static void addStatus(FlatBufferBuilder builder, int status) { builder.addInt(3, status, 0); }
  public static void addResponse(FlatBufferBuilder builder, int responseOffset) { builder.addOffset(4, responseOffset, 0); }
  public static int endBLEEvent(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
