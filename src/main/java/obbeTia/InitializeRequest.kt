/*
 * Maps an initialization message of five scalar fields onto a table in a little-endian ByteBuffer:
 * version, platform, logLevel and two flags. Every field is optional on the wire. Each getter
 * checks its vtable slot and returns the default when the slot is missing. Each add method passes
 * that same default, so a value equal to it is normally not written. With no child objects, a
 * writer can build the whole table with one call to createInitializeRequest.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class InitializeRequest : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): InitializeRequest {
    __init(_i, _bb)
    return this
  }

  val version: UByte
    get() {
      val o = __offset(4)
      return if (o != 0) {
        bb.get(o + bb_pos).toUByte()
      } else {
        // This 1 must match the default in addVersion; if only one changes, an omitted version
        // reads back as a different value from the one written.
        1u
      }
    }

  val platform: UByte
    get() {
      val o = __offset(6)
      return if (o != 0) {
        bb.get(o + bb_pos).toUByte()
      } else {
        0u
      }
    }

  val logLevel: Int
    get() {
      val o = __offset(8)
      return if (o != 0) {
        bb.getInt(o + bb_pos)
      } else {
        0
      }
    }

  val enableTesting: Boolean
    get() {
      val o = __offset(10)
      return if (o != 0) {
        // Any nonzero byte reads as true, not just 1.
        0.toByte() != bb.get(o + bb_pos)
      } else {
        false
      }
    }

  val enableEcho: Boolean
    get() {
      val o = __offset(12)
      return if (o != 0) {
        0.toByte() != bb.get(o + bb_pos)
      } else {
        false
      }
    }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun getRootAsInitializeRequest(_bb: ByteBuffer): InitializeRequest = getRootAsInitializeRequest(_bb, InitializeRequest())
    fun getRootAsInitializeRequest(_bb: ByteBuffer, obj: InitializeRequest): InitializeRequest {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    fun createInitializeRequest(builder: FlatBufferBuilder, version: UByte, platform: UByte, logLevel: Int, enableTesting: Boolean, enableEcho: Boolean) : Int {
      builder.startTable(5)
      // The 4-byte logLevel goes first and the 1-byte fields after it, which keeps padding small
      // in the back-to-front builder; the slot numbers, not this order, decide where each field is
      // read from.
      addLogLevel(builder, logLevel)
      addEnableEcho(builder, enableEcho)
      addEnableTesting(builder, enableTesting)
      addPlatform(builder, platform)
      addVersion(builder, version)
      return endInitializeRequest(builder)
    }
    fun startInitializeRequest(builder: FlatBufferBuilder) = builder.startTable(5)
    fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
    fun addPlatform(builder: FlatBufferBuilder, platform: UByte) = builder.addByte(1, platform.toByte(), 0)
    fun addLogLevel(builder: FlatBufferBuilder, logLevel: Int) = builder.addInt(2, logLevel, 0)
    fun addEnableTesting(builder: FlatBufferBuilder, enableTesting: Boolean) = builder.addBoolean(3, enableTesting, false)
    fun addEnableEcho(builder: FlatBufferBuilder, enableEcho: Boolean) = builder.addBoolean(4, enableEcho, false)
    fun endInitializeRequest(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
