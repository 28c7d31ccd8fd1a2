/*
 * Read side of an NFC session request that names only its session: slot 0 is the version byte,
 * slot 1 the unsigned 32-bit session handle.
 */
package com.renlalio.sensorComm.nfc.model;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SessionBeginRequest extends Table {
  public static SessionBeginRequest getRootAsSessionBeginRequest(ByteBuffer _bb) { return getRootAsSessionBeginRequest(_bb, new SessionBeginRequest()); }
  public static SessionBeginRequest getRootAsSessionBeginRequest(ByteBuffer _bb, SessionBeginRequest obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SessionBeginRequest __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public long handle() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
}
