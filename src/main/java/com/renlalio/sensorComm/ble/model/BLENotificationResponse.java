/*
 * Write side of a notification or indication: slot 0 is the characteristic's number, slot 1 the
 * byte vector received. The vector is created before the table is started.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BLENotificationResponse extends Table {
  public static int createDataVector(FlatBufferBuilder builder, byte[] data) { return builder.createByteVector(data); }
  public static void startBLENotificationResponse(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addHandle(FlatBufferBuilder builder, int handle) { builder.addInt(0, handle, 0); }
  public static void addData(FlatBufferBuilder builder, int dataOffset) { builder.addOffset(1, dataOffset, 0); }
  public static int endBLENotificationResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
