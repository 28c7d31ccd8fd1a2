/*
 * Holds a union: a type byte plus an offset to one of the tables tagged in
 * RetrieveRequestSubmitResponseUnion. A reader checks responseType first, then passes an empty
 * object of the matching type to response. A writer builds the member table before this one, then
 * records its offset and its tag together, either through createRetrieveRequestSubmitResponse or
 * through start, both add methods and end.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class RetrieveRequestSubmitResponse : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): RetrieveRequestSubmitResponse {
    __init(_i, _bb)
    return this
  }

  val responseType: UByte
    get() {
      val o = __offset(4)
      return if (o != 0) {
        bb.get(o + bb_pos).toUByte()
      } else {
        // A missing tag reads as 0, which is RetrieveRequestSubmitResponseUnion.NONE.
        0u
      }
    }

  fun response(obj: Table): Table? {
    val o = __offset(6)
    return if (o != 0) {
      // __union repoints obj at the referenced table and returns it. Nothing here checks that
      // obj's class matches responseType, so the caller must pick it from the tag, or the bytes
      // are read under the wrong layout.
      __union(obj, o + bb_pos)
    } else {
      null
    }
  }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun getRootAsRetrieveRequestSubmitResponse(_bb: ByteBuffer): RetrieveRequestSubmitResponse = getRootAsRetrieveRequestSubmitResponse(_bb, RetrieveRequestSubmitResponse())
    fun getRootAsRetrieveRequestSubmitResponse(_bb: ByteBuffer, obj: RetrieveRequestSubmitResponse): RetrieveRequestSubmitResponse {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    fun createRetrieveRequestSubmitResponse(builder: FlatBufferBuilder, responseType: UByte, responseOffset: Int) : Int {
      builder.startTable(2)
      addResponse(builder, responseOffset)
      addResponseType(builder, responseType)
      return endRetrieveRequestSubmitResponse(builder)
    }
    fun startRetrieveRequestSubmitResponse(builder: FlatBufferBuilder) = builder.startTable(2)
    fun addResponseType(builder: FlatBufferBuilder, responseType: UByte) = builder.addByte(0, responseType.toByte(), 0)
    fun addResponse(builder: FlatBufferBuilder, response: Int) = builder.addOffset(1, response, 0)
    fun endRetrieveRequestSubmitResponse(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
