/*
 * Write side of the table that holds a BLE event's response as a union: slot 0 is the union's type
 * tag and slot 1 the table itself. The tags the callers use are 1 BLERSSIResponse,
 * 2 BLEConnectResponse, 3 BLEGattResponse, 4 BLENotificationResponse and 5 BLEReadResponse.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BLEEventData extends Table {
  public static void startBLEEventData(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addDataType(FlatBufferBuilder builder, byte dataType) { builder.addByte(0, dataType, 0); }
  public static void addData(FlatBufferBuilder builder, int dataOffset) { builder.addOffset(1, dataOffset, 0); }
  public static int endBLEEventData(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
