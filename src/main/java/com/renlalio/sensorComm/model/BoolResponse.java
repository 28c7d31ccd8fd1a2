/*
 * Reads, patches and builds a FlatBuffers table that carries a version byte, a boolean output and
 * an optional error string. Readers wrap a little-endian buffer and look up each field through the
 * table's vtable, returning the schema default when the field is absent. Writers use either
 * createBoolResponse or the start, add and end sequence on a FlatBufferBuilder.
 */
package com.renlalio.sensorComm.model;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class BoolResponse extends Table {
  /**
   * Referencing the versioned constant makes this class fail to link against a FlatBuffers runtime
   * that lacks it.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_23_5_26(); }
  public static BoolResponse getRootAsBoolResponse(ByteBuffer _bb) { return getRootAsBoolResponse(_bb, new BoolResponse()); }
  /**
   * The root offset is the int at the buffer's position, taken relative to that position: position
   * 0 holding 12 puts the table at 12.
   */
  public static BoolResponse getRootAsBoolResponse(ByteBuffer _bb, BoolResponse obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public BoolResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * A vtable entry of 0 means the field is absent, giving 0. The & 0xFF reads the byte as
   * unsigned, so a stored -1 yields 255.
   */
  public int version() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
  /**
   * Returns false when the field was never written, for example when it was built with version 0,
   * because the builder skips values equal to the default.
   */
  public boolean mutateVersion(int version) { int o = __offset(4); if (o != 0) { bb.put(o + bb_pos, (byte)version); return true; } else { return false; } }
  public boolean output() { int o = __offset(6); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public boolean mutateOutput(boolean output) { int o = __offset(6); if (o != 0) { bb.put(o + bb_pos, (byte)(output ? 1 : 0)); return true; } else { return false; } }
  public String error() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer errorAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer errorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }

  /**
   * errorOffset must come from a string built before this call, because nothing can be nested
   * while a table is open; 0 leaves error absent. The 4-byte offset is added before the 1-byte
   * fields.
   */
  public static int createBoolResponse(FlatBufferBuilder builder,
      int version,
      boolean output,
      int errorOffset) {
    builder.startTable(3);
    BoolResponse.addError(builder, errorOffset);
    BoolResponse.addOutput(builder, output);
    BoolResponse.addVersion(builder, version);
    return BoolResponse.endBoolResponse(builder);
  }

  public static void startBoolResponse(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addVersion(FlatBufferBuilder builder, int version) { builder.addByte(0, (byte)version, (byte)0); }
  public static void addOutput(FlatBufferBuilder builder, boolean output) { builder.addBoolean(1, output, false); }
  public static void addError(FlatBufferBuilder builder, int errorOffset) { builder.addOffset(2, errorOffset, 0); }
  public static int endBoolResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public BoolResponse get(int j) { return get(new BoolResponse(), j); }
    /**
     * __element locates slot j, and __indirect follows its relative offset to the element's table.
     */
    public BoolResponse get(BoolResponse obj, int j) {  return obj.__assign(BoolResponse.__indirect(__element(j), bb), bb); }
  }
}
