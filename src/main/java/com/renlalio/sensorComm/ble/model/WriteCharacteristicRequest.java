/*
 * Read side of a BLE characteristic write: slot 0 is the version byte, then the unsigned 32-bit
 * connection handle, the characteristic's number from the connect event and the bytes to write.
 */
package com.renlalio.sensorComm.ble.model;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WriteCharacteristicRequest extends Table {
  public static WriteCharacteristicRequest getRootAsWriteCharacteristicRequest(ByteBuffer _bb) { return getRootAsWriteCharacteristicRequest(_bb, new WriteCharacteristicRequest()); }
  public static WriteCharacteristicRequest getRootAsWriteCharacteristicRequest(ByteBuffer _bb, WriteCharacteristicRequest obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public WriteCharacteristicRequest __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public long handle() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
  public int characteristicId() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public ByteBuffer dataAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
}
