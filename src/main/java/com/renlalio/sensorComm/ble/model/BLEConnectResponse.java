/*
 * Write side of a successful connect: slot 0 is the RSSI, slot 1 the vector of BLECharacteristic
 * tables. The vector is created before the table is started.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BLEConnectResponse extends Table {
  public static int createCharacteristicsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startBLEConnectResponse(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addRssi(FlatBufferBuilder builder, int rssi) { builder.addInt(0, rssi, 0); }
  public static void addCharacteristics(FlatBufferBuilder builder, int characteristicsOffset) { builder.addOffset(1, characteristicsOffset, 0); }
  public static int endBLEConnectResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
