/*
 * Encrypted credentials of one app: the AppIdentifier they came from, the cipher text and the
 * initialization vector, both as unsigned byte vectors. The vectors and the AppIdentifier are
 * built before startUserAppDataEncrypted.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Reads one table from a ByteBuffer. __assign points it at the table's position, and each accessor
 * looks up its field's slot in the vtable. Slots 4, 6 and 8 hold fields 0, 1 and 2, and a slot
 * offset of 0 means the field was not written.
 */
@OptIn(ExperimentalUnsignedTypes::class)
class UserAppDataEncrypted : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): UserAppDataEncrypted {
    __init(_i, _bb)
    return this
  }

  val appIdentifier: AppIdentifier?
    get() = appIdentifier(AppIdentifier())
  fun appIdentifier(obj: AppIdentifier): AppIdentifier? {
    // The slot holds a relative offset, so __indirect turns it into the absolute position of the
    // nested table, and obj is reused to read it.
    val o = __offset(4)
    return if (o != 0) {
      obj.__assign(__indirect(o + bb_pos), bb)
    } else {
      null
    }
  }

  fun userDataCipherText(j: Int): UByte {
    val o = __offset(6)
    return if (o != 0) {
      // Elements are one byte wide, so element j sits at the vector start plus j, and callers keep
      // j below userDataCipherTextLength. A stored byte of -1 reads back as 255u.
      bb.get(__vector(o) + j * 1).toUByte()
    } else {
      // An absent vector reads as 0u for every j, while its length reads as 0.
      0u
    }
  }
  val userDataCipherTextLength: Int
    get() {
      val o = __offset(6)
      return if (o != 0) {
        __vector_len(o)
      } else {
        0
      }
    }

  fun iv(j: Int): UByte {
    val o = __offset(8)
    return if (o != 0) {
      bb.get(__vector(o) + j * 1).toUByte()
    } else {
      0u
    }
  }
  val ivLength: Int
    get() {
      val o = __offset(8)
      return if (o != 0) {
        __vector_len(o)
      } else {
        0
      }
    }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun startUserAppDataEncrypted(builder: FlatBufferBuilder) = builder.startTable(3)
    fun addAppIdentifier(builder: FlatBufferBuilder, appIdentifier: Int) = builder.addOffset(0, appIdentifier, 0)
    fun addUserDataCipherText(builder: FlatBufferBuilder, userDataCipherText: Int) = builder.addOffset(1, userDataCipherText, 0)
    fun createUserDataCipherTextVector(builder: FlatBufferBuilder, data: UByteArray): Int {
      builder.startVector(1, data.size, 1)
      // FlatBufferBuilder fills its buffer from the back, so the bytes are added last to first to
      // keep the array's order. For example, [1, 2, 3] is added as 3, 2, 1 and reads back as 1, 2,
      // 3.
      for (i in data.size - 1 downTo 0) {
        builder.addByte(data[i].toByte())
      }
      return builder.endVector()
    }
    fun addIv(builder: FlatBufferBuilder, iv: Int) = builder.addOffset(2, iv, 0)
    fun createIvVector(builder: FlatBufferBuilder, data: UByteArray): Int {
      builder.startVector(1, data.size, 1)
      for (i in data.size - 1 downTo 0) {
        builder.addByte(data[i].toByte())
      }
      return builder.endVector()
    }
    fun endUserAppDataEncrypted(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
