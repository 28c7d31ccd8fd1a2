/*
 * Write side of the reply that carries one boolean, laid out like sensorComm's model BoolResponse:
 * slot 0 is the version byte, slot 1 the output and slot 2 an error string.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BoolResponse extends Table {
  public static void startBoolResponse(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addOutput(FlatBufferBuilder builder, boolean output) { builder.addBoolean(1, output, false); }
  public static int endBoolResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
