/*
 * Write side of a characteristic read: slot 0 is the byte vector read. The vector is created
 * before the table is started.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BLEReadResponse extends Table {
  public static int createDataVector(FlatBufferBuilder builder, byte[] data) { return builder.createByteVector(data); }
  public static void startBLEReadResponse(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addData(FlatBufferBuilder builder, int dataOffset) { builder.addOffset(0, dataOffset, 0); }
  public static int endBLEReadResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
