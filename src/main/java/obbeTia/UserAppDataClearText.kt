/*
 * Clear-text credentials of one app: account id, token, country code and the AppIdentifier they
 * came from. The strings and the AppIdentifier are built before startUserAppDataClearText.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Reads a table of three strings in slots 0 to 2 and a nested AppIdentifier in slot 3. It has no
 * getRoot function.
 */
class UserAppDataClearText : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): UserAppDataClearText {
    __init(_i, _bb)
    return this
  }

  val accountId: String?
    get() {
      val o = __offset(4)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }

  val token: String?
    get() {
      val o = __offset(6)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }

  val countryCode: String?
    get() {
      val o = __offset(8)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }

  /**
   * Allocates a new AppIdentifier on each read. Use the function form to reuse one.
   */
  val appIdentifier: AppIdentifier?
    get() = appIdentifier(AppIdentifier())
  /**
   * __indirect follows the 4-byte offset in slot 3, at vtable entry 10, to the nested table.
   * Returns null when that slot is absent.
   */
  fun appIdentifier(obj: AppIdentifier): AppIdentifier? {
    val o = __offset(10)
    return if (o != 0) {
      obj.__assign(__indirect(o + bb_pos), bb)
    } else {
      null
    }
  }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    /**
     * 4 slots. All strings and the AppIdentifier must be built before this call, and the add calls
     * go between it and endUserAppDataClearText.
     */
    fun startUserAppDataClearText(builder: FlatBufferBuilder) = builder.startTable(4)
    fun addAccountId(builder: FlatBufferBuilder, accountId: Int) = builder.addOffset(0, accountId, 0)
    fun addToken(builder: FlatBufferBuilder, token: Int) = builder.addOffset(1, token, 0)
    fun addCountryCode(builder: FlatBufferBuilder, countryCode: Int) = builder.addOffset(2, countryCode, 0)
    /**
     * appIdentifier is the offset from createAppIdentifier. Passing 0 omits it, and the getter
     * then returns null.
     */
    fun addAppIdentifier(builder: FlatBufferBuilder, appIdentifier: Int) = builder.addOffset(3, appIdentifier, 0)
    fun endUserAppDataClearText(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
