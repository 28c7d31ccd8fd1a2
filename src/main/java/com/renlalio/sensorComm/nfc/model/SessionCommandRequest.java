/*
 * Read side of an NFC command request: slot 0 is the version byte, then the unsigned 32-bit session
 * handle and the command bytes to send to the tag.
 */
package com.renlalio.sensorComm.nfc.model;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SessionCommandRequest extends Table {
  public static SessionCommandRequest getRootAsSessionCommandRequest(ByteBuffer _bb) { return getRootAsSessionCommandRequest(_bb, new SessionCommandRequest()); }
  public static SessionCommandRequest getRootAsSessionCommandRequest(ByteBuffer _bb, SessionCommandRequest obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SessionCommandRequest __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public long handle() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public int commandLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public ByteBuffer commandAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
}
