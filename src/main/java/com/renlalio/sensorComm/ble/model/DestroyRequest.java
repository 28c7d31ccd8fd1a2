/*
 * Read side of a BLE request that names only its connection: slot 0 is the version byte, slot
 * 1 the unsigned 32-bit handle.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class DestroyRequest extends Table {
  public static DestroyRequest getRootAsDestroyRequest(ByteBuffer _bb) { return getRootAsDestroyRequest(_bb, new DestroyRequest()); }
  public static DestroyRequest getRootAsDestroyRequest(ByteBuffer _bb, DestroyRequest obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public DestroyRequest __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public long handle() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
}
