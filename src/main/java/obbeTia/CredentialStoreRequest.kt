/*
 * Reads and writes a three-field table over a little-endian ByteBuffer: a version byte and
 * references to a CredentialInfo table and a UserAppDataClearText table.
 * getRootAsCredentialStoreRequest positions a reader on the root table. Each accessor then finds
 * its field through the table's vtable and falls back to a default when the slot is missing. A
 * writer must finish both child tables first, then call createCredentialStoreRequest, or call
 * startCredentialStoreRequest, the add methods and endCredentialStoreRequest in that order; an
 * offset of 0 leaves that child out.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class CredentialStoreRequest : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): CredentialStoreRequest {
    __init(_i, _bb)
    return this
  }

  val version: UByte
    get() {
      val o = __offset(4)
      return if (o != 0) {
        bb.get(o + bb_pos).toUByte()
      } else {
        // A missing slot reads as 1, the same default addVersion passes, so a version of 1 is
        // normally not stored yet still reads back as 1.
        1u
      }
    }

  val credentialInfo: CredentialInfo? 
    get() = credentialInfo(CredentialInfo())
  fun credentialInfo(obj: CredentialInfo): CredentialInfo? {
    val o = __offset(6)
    return if (o != 0) {
      // Repoints the given obj at the child table by following the stored relative offset; the
      // property form allocates a new object on each read, while this form lets a caller reuse
      // one.
      obj.__assign(__indirect(o + bb_pos), bb)
    } else {
      null
    }
  }
  val userAppData: UserAppDataClearText? 
    get() = userAppData(UserAppDataClearText())
  fun userAppData(obj: UserAppDataClearText): UserAppDataClearText? {
    val o = __offset(8)
    return if (o != 0) {
      obj.__assign(__indirect(o + bb_pos), bb)
    } else {
      null
    }
  }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun getRootAsCredentialStoreRequest(_bb: ByteBuffer): CredentialStoreRequest = getRootAsCredentialStoreRequest(_bb, CredentialStoreRequest())
    fun getRootAsCredentialStoreRequest(_bb: ByteBuffer, obj: CredentialStoreRequest): CredentialStoreRequest {
      // Sets the caller's buffer to little-endian order, then adds the root offset stored at
      // position() to position() to locate the table.
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    fun createCredentialStoreRequest(builder: FlatBufferBuilder, version: UByte, credentialInfoOffset: Int, userAppDataOffset: Int) : Int {
      builder.startTable(3)
      addUserAppData(builder, userAppDataOffset)
      addCredentialInfo(builder, credentialInfoOffset)
      addVersion(builder, version)
      return endCredentialStoreRequest(builder)
    }
    fun startCredentialStoreRequest(builder: FlatBufferBuilder) = builder.startTable(3)
    fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
    fun addCredentialInfo(builder: FlatBufferBuilder, credentialInfo: Int) = builder.addOffset(1, credentialInfo, 0)
    fun addUserAppData(builder: FlatBufferBuilder, userAppData: Int) = builder.addOffset(2, userAppData, 0)
    fun endCredentialStoreRequest(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
