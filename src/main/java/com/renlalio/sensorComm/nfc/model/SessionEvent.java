/*
 * Reads and writes a FlatBuffers table for a session event: an unsigned version byte, an unsigned
 * 32-bit handle, an operation byte that defaults to 1, a 32-bit status and a byte vector of data.
 * Readers wrap a little-endian buffer with getRootAsSessionEvent and look each field up through
 * the table's vtable, getting the default when the field is absent. Writers create the data vector
 * first, then call createSessionEvent or put the add methods between startSessionEvent and
 * endSessionEvent. The mutate methods only overwrite fields already stored in the buffer.
 */
package com.renlalio.sensorComm.nfc.model;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.ByteVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SessionEvent extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_23_5_26(); }
  public static SessionEvent getRootAsSessionEvent(ByteBuffer _bb) { return getRootAsSessionEvent(_bb, new SessionEvent()); }
  /**
   * The four bytes at the buffer's position hold the root table's offset relative to that
   * position, so adding the position gives the absolute table start. The byte order is forced to
   * little-endian because the format requires it.
   */
  public static SessionEvent getRootAsSessionEvent(ByteBuffer _bb, SessionEvent obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SessionEvent __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Vtable offsets 4, 6, 8, 10 and 12 map to field slots 0 to 4. The byte is masked to unsigned,
   * so a stored 0xFF reads as 255.
   */
  public int version() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
  /**
   * Returns false when the field is absent, and that includes a version built as 0, because the
   * builder omits values equal to the default.
   */
  public boolean mutateVersion(int version) { int o = __offset(4); if (o != 0) { bb.put(o + bb_pos, (byte)version); return true; } else { return false; } }
  /**
   * Masked to unsigned, so a stored int of -1 reads as 4294967295.
   */
  public long handle() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public boolean mutateHandle(long handle) { int o = __offset(6); if (o != 0) { bb.putInt(o + bb_pos, (int)handle); return true; } else { return false; } }
  /**
   * An absent field reads as 1, which matches the default that addOperation passes to the builder.
   */
  public byte operation() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 1; }
  public boolean mutateOperation(byte operation) { int o = __offset(8); if (o != 0) { bb.put(o + bb_pos, operation); return true; } else { return false; } }
  public int status() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateStatus(int status) { int o = __offset(10); if (o != 0) { bb.putInt(o + bb_pos, status); return true; } else { return false; } }
  /**
   * No bounds check is made here, so the caller must keep j below dataLength().
   */
  public byte data(int j) { int o = __offset(12); return o != 0 ? bb.get(__vector(o) + j * 1) : 0; }
  public int dataLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public ByteVector dataVector() { return dataVector(new ByteVector()); }
  /**
   * Returns null, not an empty vector, when no data was written.
   */
  public ByteVector dataVector(ByteVector obj) { int o = __offset(12); return o != 0 ? obj.__assign(__vector(o), bb) : null; }
  public ByteBuffer dataAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer dataInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public boolean mutateData(int j, byte data) { int o = __offset(12); if (o != 0) { bb.put(__vector(o) + j * 1, data); return true; } else { return false; } }

  public static int createSessionEvent(FlatBufferBuilder builder,
      int version,
      long handle,
      byte operation,
      int status,
      int dataOffset) {
    builder.startTable(5);
    // Fields go in from largest to smallest (the offset and the ints before the bytes), which
    // keeps alignment padding low. dataOffset must come from createDataVector, called before the
    // table was started.
    SessionEvent.addData(builder, dataOffset);
    SessionEvent.addStatus(builder, status);
    SessionEvent.addHandle(builder, handle);
    SessionEvent.addOperation(builder, operation);
    SessionEvent.addVersion(builder, version);
    return SessionEvent.endSessionEvent(builder);
  }

  public static void startSessionEvent(FlatBufferBuilder builder) { builder.startTable(5); }
  public static void addVersion(FlatBufferBuilder builder, int version) { builder.addByte(0, (byte)version, (byte)0); }
  /**
   * Only the low 32 bits are kept, so a handle of 0x100000001 is stored as 1.
   */
  public static void addHandle(FlatBufferBuilder builder, long handle) { builder.addInt(1, (int)handle, (int)0L); }
  public static void addOperation(FlatBufferBuilder builder, byte operation) { builder.addByte(2, operation, 1); }
  public static void addStatus(FlatBufferBuilder builder, int status) { builder.addInt(3, status, 0); }
  public static void addData(FlatBufferBuilder builder, int dataOffset) { builder.addOffset(4, dataOffset, 0); }
  public static int createDataVector(FlatBufferBuilder builder, byte[] data) { return builder.createByteVector(data); }
  public static int createDataVector(FlatBufferBuilder builder, ByteBuffer data) { return builder.createByteVector(data); }
  public static void startDataVector(FlatBufferBuilder builder, int numElems) { builder.startVector(1, numElems, 1); }
  public static int endSessionEvent(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public SessionEvent get(int j) { return get(new SessionEvent(), j); }
    public SessionEvent get(SessionEvent obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
