/*
 * One app's identity as a table: a version byte, its bundle identifier and its signing certificate
 * hash. Both strings must be created in the builder before createAppIdentifier.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a table with a version byte and two strings, as a root through getRootAsAppIdentifier or
 * as a nested element through __assign.
 */
class AppIdentifier : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  /**
   * Re-points this instance and returns it. CredentialInfo.bundles and
   * UserAppDataClearText.appIdentifier use it to read elements in place.
   */
  fun __assign(_i: Int, _bb: ByteBuffer): AppIdentifier {
    __init(_i, _bb)
    return this
  }

  /**
   * Defaults to 1 when absent, the same default addVersion skips.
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

  /**
   * Slot 1, at vtable entry 6. Returns null when absent, and a new String on each read.
   */
  val bundleIdentifer: String?
    get() {
      val o = __offset(6)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }

  /**
   * Slot 2, at vtable entry 8. Returns null when no hash string was written.
   */
  val certHash: String?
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
    fun getRootAsAppIdentifier(_bb: ByteBuffer): AppIdentifier = getRootAsAppIdentifier(_bb, AppIdentifier())
    /**
     * Sets little-endian order on the caller's buffer, then adds the 4-byte root offset to
     * position() to find the table.
     */
    fun getRootAsAppIdentifier(_bb: ByteBuffer, obj: AppIdentifier): AppIdentifier {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    /**
     * Both string offsets must come from createString before startTable(3). Passing 0 for either
     * omits it, and its getter reads null. Passing version 1 stores nothing.
     */
    fun createAppIdentifier(builder: FlatBufferBuilder, version: UByte, bundleIdentiferOffset: Int, certHashOffset: Int) : Int {
      builder.startTable(3)
      addCertHash(builder, certHashOffset)
      addBundleIdentifer(builder, bundleIdentiferOffset)
      addVersion(builder, version)
      return endAppIdentifier(builder)
    }
    /**
     * 1 is the default, so writing version 1 adds no bytes.
     */
    fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
    /**
     * An offset of 0 is skipped.
     */
    fun addBundleIdentifer(builder: FlatBufferBuilder, bundleIdentifer: Int) = builder.addOffset(1, bundleIdentifer, 0)
    fun addCertHash(builder: FlatBufferBuilder, certHash: Int) = builder.addOffset(2, certHash, 0)
    fun endAppIdentifier(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
