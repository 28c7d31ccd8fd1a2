/*
 * The success member of a VoidResponse: a table holding only a version byte.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Has no getRoot function. It is read by passing an instance to a union accessor such as
 * result(obj).
 */
class Success : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): Success {
    __init(_i, _bb)
    return this
  }

  /**
   * An absent field reads as 1, not 0.
   */
  val version: UByte
    get() {
      val o = __offset(4)
      return if (o != 0) {
        bb.get(o + bb_pos).toUByte()
      } else {
        1u
      }
    }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    /**
     * Opens a one-slot table, adds version, and ends it, so no other table may be open when this
     * is called.
     */
    fun createSuccess(builder: FlatBufferBuilder, version: UByte) : Int {
      builder.startTable(1)
      addVersion(builder, version)
      return endSuccess(builder)
    }
    /**
     * Writing 1 equals the default and is skipped. Other values are stored.
     */
    fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
    fun endSuccess(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
