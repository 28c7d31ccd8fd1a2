/*
 * Wraps a table whose only field is a vector of references to AppIdentifier tables. Reading goes
 * through possibleResponseAppIdentifiersLength and the indexed accessor. Writing builds each
 * AppIdentifier first and collects their offsets into an IntArray.
 * createPossibleResponseAppIdentifiersVector then turns that array into a vector, and only after
 * that does this table start.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class RetrieveRequestSubmitSuccess : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): RetrieveRequestSubmitSuccess {
    __init(_i, _bb)
    return this
  }

  fun possibleResponseAppIdentifiers(j: Int) = possibleResponseAppIdentifiers(AppIdentifier(), j)
  fun possibleResponseAppIdentifiers(obj: AppIdentifier, j: Int): AppIdentifier? {
    val o = __offset(4)
    return if (o != 0) {
      // __vector gives the first element's position, and each element is a 4-byte relative offset,
      // so j = 2 reads at start + 8 before __indirect follows it. j must lie in 0 until the
      // length, since no bound is checked here.
      obj.__assign(__indirect(__vector(o) + j * 4), bb)
    } else {
      null
    }
  }
  val possibleResponseAppIdentifiersLength: Int
    get() {
      val o = __offset(4)
      return if (o != 0) {
        __vector_len(o)
      } else {
        0
      }
    }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun getRootAsRetrieveRequestSubmitSuccess(_bb: ByteBuffer): RetrieveRequestSubmitSuccess = getRootAsRetrieveRequestSubmitSuccess(_bb, RetrieveRequestSubmitSuccess())
    fun getRootAsRetrieveRequestSubmitSuccess(_bb: ByteBuffer, obj: RetrieveRequestSubmitSuccess): RetrieveRequestSubmitSuccess {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    fun createRetrieveRequestSubmitSuccess(builder: FlatBufferBuilder, possibleResponseAppIdentifiersOffset: Int) : Int {
      builder.startTable(1)
      addPossibleResponseAppIdentifiers(builder, possibleResponseAppIdentifiersOffset)
      return endRetrieveRequestSubmitSuccess(builder)
    }
    fun startRetrieveRequestSubmitSuccess(builder: FlatBufferBuilder) = builder.startTable(1)
    fun addPossibleResponseAppIdentifiers(builder: FlatBufferBuilder, possibleResponseAppIdentifiers: Int) = builder.addOffset(0, possibleResponseAppIdentifiers, 0)
    fun createPossibleResponseAppIdentifiersVector(builder: FlatBufferBuilder, data: IntArray): Int {
      builder.startVector(4, data.size, 4)
      // The builder writes backward from the end of the buffer, so adding in reverse leaves
      // data[0] as element 0.
      for (i in data.size - 1 downTo 0) {
        builder.addOffset(data[i])
      }
      return builder.endVector()
    }
    /**
     * After this, add each element offset in reverse order, then call builder.endVector to get the
     * vector's offset.
     */
    fun startPossibleResponseAppIdentifiersVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
    fun endRetrieveRequestSubmitSuccess(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
