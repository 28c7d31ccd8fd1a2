/*
 * Reads, patches and builds a FlatBuffers table that holds an unsigned version byte and an int log
 * level, both reading 0 when absent. Reading starts from getRootAsInitializeRequest on a
 * little-endian buffer, and building uses createInitializeRequest or the start, add and end
 * sequence.
 */
package com.renlalio.sensorComm.model;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class InitializeRequest extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_23_5_26(); }
  public static InitializeRequest getRootAsInitializeRequest(ByteBuffer _bb) { return getRootAsInitializeRequest(_bb, new InitializeRequest()); }
  /**
   * Forces little-endian order on the caller's buffer, then reads the root offset found at its
   * position.
   */
  public static InitializeRequest getRootAsInitializeRequest(ByteBuffer _bb, InitializeRequest obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public InitializeRequest __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int version() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
  public boolean mutateVersion(int version) { int o = __offset(4); if (o != 0) { bb.put(o + bb_pos, (byte)version); return true; } else { return false; } }
  /**
   * Slot 6 holds the 4-byte log level; an absent field reads 0.
   */
  public int logLevel() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Returns false when logLevel was 0 at build time, because the default is not written and there
   * is no slot to patch.
   */
  public boolean mutateLogLevel(int log_level) { int o = __offset(6); if (o != 0) { bb.putInt(o + bb_pos, log_level); return true; } else { return false; } }

  public static int createInitializeRequest(FlatBufferBuilder builder,
      int version,
      int logLevel) {
    // The int is added before the byte so that the larger field is aligned first.
    builder.startTable(2);
    InitializeRequest.addLogLevel(builder, logLevel);
    InitializeRequest.addVersion(builder, version);
    return InitializeRequest.endInitializeRequest(builder);
  }

  public static void startInitializeRequest(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addVersion(FlatBufferBuilder builder, int version) { builder.addByte(0, (byte)version, (byte)0); }
  public static void addLogLevel(FlatBufferBuilder builder, int logLevel) { builder.addInt(1, logLevel, 0); }
  public static int endInitializeRequest(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public InitializeRequest get(int j) { return get(new InitializeRequest(), j); }
    /**
     * Reuses obj for element j instead of allocating a new one as get(int) does.
     */
    public InitializeRequest get(InitializeRequest obj, int j) {  return obj.__assign(InitializeRequest.__indirect(__element(j), bb), bb); }
  }
}
