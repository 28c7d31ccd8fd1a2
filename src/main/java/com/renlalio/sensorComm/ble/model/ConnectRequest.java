/*
 * Read side of the BLE connect request: slot 0 is the version byte, then the unsigned 32-bit handle
 * that names the connection, the peripheral's address and the connect timeout in milliseconds.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ConnectRequest extends Table {
  public static ConnectRequest getRootAsConnectRequest(ByteBuffer _bb) { return getRootAsConnectRequest(_bb, new ConnectRequest()); }
  public static ConnectRequest getRootAsConnectRequest(ByteBuffer _bb, ConnectRequest obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ConnectRequest __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public long handle() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public String address() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public int timeout() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
