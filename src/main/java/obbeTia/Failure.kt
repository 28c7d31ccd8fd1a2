/*
 * Wraps a table that holds a version byte and two strings, requestId and reason, read lazily from
 * a little-endian ByteBuffer and written through a FlatBufferBuilder. Both strings must be created
 * in the builder before startFailure or createFailure. The table is assembled between startTable
 * and endTable and takes only their offsets.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Failure : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): Failure {
    __init(_i, _bb)
    return this
  }

  val version: UByte
    get() {
      val o = __offset(4)
      return if (o != 0) {
        bb.get(o + bb_pos).toUByte()
      } else {
        1u
      }
    }

  val requestId: String?
    get() {
      val o = __offset(6)
      return if (o != 0) {
        // __string follows the stored offset to a length-prefixed UTF-8 string and decodes it
        // again on every call.
        __string(o + bb_pos)
      } else {
        null
      }
    }

  val requestIdAsByteBuffer: ByteBuffer
    get() = __vector_as_bytebuffer(6, 1)
  fun requestIdInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)

  val reason: String?
    get() {
      val o = __offset(8)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }

  val reasonAsByteBuffer: ByteBuffer
    get() = __vector_as_bytebuffer(8, 1)
  fun reasonInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun getRootAsFailure(_bb: ByteBuffer): Failure = getRootAsFailure(_bb, Failure())
    fun getRootAsFailure(_bb: ByteBuffer, obj: Failure): Failure {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    fun createFailure(builder: FlatBufferBuilder, version: UByte, requestIdOffset: Int, reasonOffset: Int) : Int {
      builder.startTable(3)
      // The 4-byte-aligned offsets go in before the version byte, so the larger fields are laid
      // down first; an offset of 0 equals the default and leaves that string out.
      addReason(builder, reasonOffset)
      addRequestId(builder, requestIdOffset)
      addVersion(builder, version)
      return endFailure(builder)
    }
    fun startFailure(builder: FlatBufferBuilder) = builder.startTable(3)
    fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
    fun addRequestId(builder: FlatBufferBuilder, requestId: Int) = builder.addOffset(1, requestId, 0)
    fun addReason(builder: FlatBufferBuilder, reason: Int) = builder.addOffset(2, reason, 0)
    fun endFailure(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
