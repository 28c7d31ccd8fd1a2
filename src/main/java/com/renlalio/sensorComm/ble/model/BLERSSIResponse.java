/*
 * Write side of an RSSI reading: slot 0 is the RSSI in dBm.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BLERSSIResponse extends Table {
  public static void startBLERSSIResponse(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addRssi(FlatBufferBuilder builder, int rssi) { builder.addInt(0, rssi, 0); }
  public static int endBLERSSIResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
