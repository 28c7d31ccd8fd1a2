/*
 * Answers a retrieve request with a union: tag 1 is a UserAppDataSearch table, tag 2 a Failure.
 * The member table is built first; a reader checks resultType, then passes a matching empty
 * object to result.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class RetrieveResponse : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): RetrieveResponse {
    __init(_i, _bb)
    return this
  }

  val resultType: UByte
    get() {
      val o = __offset(4)
      return if (o != 0) {
        bb.get(o + bb_pos).toUByte()
      } else {
        0u
      }
    }

  fun result(obj: Table): Table? {
    val o = __offset(6)
    return if (o != 0) {
      __union(obj, o + bb_pos)
    } else {
      null
    }
  }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun getRootAsRetrieveResponse(_bb: ByteBuffer): RetrieveResponse = getRootAsRetrieveResponse(_bb, RetrieveResponse())
    fun getRootAsRetrieveResponse(_bb: ByteBuffer, obj: RetrieveResponse): RetrieveResponse {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    fun startRetrieveResponse(builder: FlatBufferBuilder) = builder.startTable(2)
    fun addResultType(builder: FlatBufferBuilder, resultType: UByte) = builder.addByte(0, resultType.toByte(), 0)
    fun addResult(builder: FlatBufferBuilder, result: Int) = builder.addOffset(1, result, 0)
    fun endRetrieveResponse(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
