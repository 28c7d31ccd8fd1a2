/*
 * The found credentials of one request: a union of user data (tag 1 UserAppDataClearText, tag 2
 * UserAppDataEncrypted) and the request id they answer. The member table and the id string are
 * built before startUserAppDataSearch.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

class UserAppDataSearch : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): UserAppDataSearch {
    __init(_i, _bb)
    return this
  }

  val userDataType: UByte
    get() {
      val o = __offset(4)
      return if (o != 0) {
        bb.get(o + bb_pos).toUByte()
      } else {
        0u
      }
    }

  fun userData(obj: Table): Table? {
    val o = __offset(6)
    return if (o != 0) {
      __union(obj, o + bb_pos)
    } else {
      null
    }
  }

  val requestId: String?
    get() {
      val o = __offset(8)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun startUserAppDataSearch(builder: FlatBufferBuilder) = builder.startTable(3)
    fun addUserDataType(builder: FlatBufferBuilder, userDataType: UByte) = builder.addByte(0, userDataType.toByte(), 0)
    fun addUserData(builder: FlatBufferBuilder, userData: Int) = builder.addOffset(1, userData, 0)
    fun addRequestId(builder: FlatBufferBuilder, requestId: Int) = builder.addOffset(2, requestId, 0)
    fun endUserAppDataSearch(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
