/*
 * Reads and writes a FlatBuffers table that answers a session start: an unsigned version byte, an
 * unsigned 32-bit NFC handle and a vector of tag ID bytes that are read back as unsigned values.
 * Readers wrap a little-endian buffer with getRootAsSessionStartedResponse and fetch fields
 * through the vtable, getting 0 or null when a field is absent. Writers create the tag ID vector
 * first, because the builder cannot nest objects. They then add the fields inside one
 * startSessionStartedResponse/endSessionStartedResponse pair, or through
 * createSessionStartedResponse.
 */
package com.renlalio.sensorComm.nfc.model;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.ByteVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SessionStartedResponse extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_23_5_26(); }
  public static SessionStartedResponse getRootAsSessionStartedResponse(ByteBuffer _bb) { return getRootAsSessionStartedResponse(_bb, new SessionStartedResponse()); }
  /**
   * The root offset at the buffer's position is relative to that position, so it is added back to
   * locate the table.
   */
  public static SessionStartedResponse getRootAsSessionStartedResponse(ByteBuffer _bb, SessionStartedResponse obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SessionStartedResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int version() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
  public boolean mutateVersion(int version) { int o = __offset(4); if (o != 0) { bb.put(o + bb_pos, (byte)version); return true; } else { return false; } }
  public long nfcHandle() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  /**
   * Returns false when the field is absent, including a handle of 0 that the builder left out as a
   * default.
   */
  public boolean mutateNfcHandle(long nfc_handle) { int o = __offset(6); if (o != 0) { bb.putInt(o + bb_pos, (int)nfc_handle); return true; } else { return false; } }
  /**
   * Slot 2 sits at vtable offset 8. Each byte is masked, so a stored 0xAB reads as 171 rather than
   * -85, and j is not checked against tagIdLength().
   */
  public int tagId(int j) { int o = __offset(8); return o != 0 ? bb.get(__vector(o) + j * 1) & 0xFF : 0; }
  public int tagIdLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public ByteVector tagIdVector() { return tagIdVector(new ByteVector()); }
  public ByteVector tagIdVector(ByteVector obj) { int o = __offset(8); return o != 0 ? obj.__assign(__vector(o), bb) : null; }
  public ByteBuffer tagIdAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer tagIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * Only the low 8 bits of tag_id are stored, so 300 is written as 44 and reads back as 44.
   */
  public boolean mutateTagId(int j, int tag_id) { int o = __offset(8); if (o != 0) { bb.put(__vector(o) + j * 1, (byte)tag_id); return true; } else { return false; } }

  public static int createSessionStartedResponse(FlatBufferBuilder builder,
      int version,
      long nfcHandle,
      int tagIdOffset) {
    // The table has three slots. The offset and the int go in before the byte to limit padding.
    builder.startTable(3);
    SessionStartedResponse.addTagId(builder, tagIdOffset);
    SessionStartedResponse.addNfcHandle(builder, nfcHandle);
    SessionStartedResponse.addVersion(builder, version);
    return SessionStartedResponse.endSessionStartedResponse(builder);
  }

  public static void startSessionStartedResponse(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addVersion(FlatBufferBuilder builder, int version) { builder.addByte(0, (byte)version, (byte)0); }
  /**
   * The cast keeps only the low 32 bits of nfcHandle.
   */
  public static void addNfcHandle(FlatBufferBuilder builder, long nfcHandle) { builder.addInt(1, (int)nfcHandle, (int)0L); }
  public static void addTagId(FlatBufferBuilder builder, int tagIdOffset) { builder.addOffset(2, tagIdOffset, 0); }
  public static int createTagIdVector(FlatBufferBuilder builder, byte[] data) { return builder.createByteVector(data); }
  public static int createTagIdVector(FlatBufferBuilder builder, ByteBuffer data) { return builder.createByteVector(data); }
  public static void startTagIdVector(FlatBufferBuilder builder, int numElems) { builder.startVector(1, numElems, 1); }
  public static int endSessionStartedResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public SessionStartedResponse get(int j) { return get(new SessionStartedResponse(), j); }
    public SessionStartedResponse get(SessionStartedResponse obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
