/*
 * A retrieve request as a table: the request id and a vector of AppIdentifier tables. Each
 * AppIdentifier and the request id string are built before createBundlesVector and
 * startCredentialInfo.
 */
package obbeTia

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a table with a request id string in slot 0 and a vector of AppIdentifier tables in slot 1.
 */
class CredentialInfo : Table() {
  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  fun __assign(_i: Int, _bb: ByteBuffer): CredentialInfo {
    __init(_i, _bb)
    return this
  }

  val requestId: String?
    get() {
      val o = __offset(4)
      return if (o != 0) {
        __string(o + bb_pos)
      } else {
        null
      }
    }

  /**
   * Allocates a new AppIdentifier on each call. Pass a reused one to the two-argument form in
   * loops.
   */
  fun bundles(j: Int) = bundles(AppIdentifier(), j)
  /**
   * Element j is the 4-byte offset at __vector(o) + j*4, and __indirect follows it to the
   * AppIdentifier. Callers keep j in 0 until bundlesLength.
   */
  fun bundles(obj: AppIdentifier, j: Int): AppIdentifier? {
    val o = __offset(6)
    return if (o != 0) {
      obj.__assign(__indirect(__vector(o) + j * 4), bb)
    } else {
      null
    }
  }
  /**
   * Returns 0 when the vector is absent, which reads the same as an empty vector.
   */
  val bundlesLength: Int
    get() {
      val o = __offset(6)
      return if (o != 0) {
        __vector_len(o)
      } else {
        0
      }
    }

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
    fun getRootAsCredentialInfo(_bb: ByteBuffer): CredentialInfo = getRootAsCredentialInfo(_bb, CredentialInfo())
    /**
     * Sets little-endian order on the caller's buffer. The int at position() gives the root
     * table's distance from position().
     */
    fun getRootAsCredentialInfo(_bb: ByteBuffer, obj: CredentialInfo): CredentialInfo {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
    }
    /**
     * Opens a two-slot table. The request id string and the bundles vector must already be
     * finished.
     */
    fun startCredentialInfo(builder: FlatBufferBuilder) = builder.startTable(2)
    fun addRequestId(builder: FlatBufferBuilder, requestId: Int) = builder.addOffset(0, requestId, 0)
    fun addBundles(builder: FlatBufferBuilder, bundles: Int) = builder.addOffset(1, bundles, 0)
    /**
     * Adds offsets from last to first so that data[0] reads back as bundles(0). Each entry must be
     * an AppIdentifier offset already ended.
     */
    fun createBundlesVector(builder: FlatBufferBuilder, data: IntArray): Int {
      builder.startVector(4, data.size, 4)
      for (i in data.size - 1 downTo 0) {
        builder.addOffset(data[i])
      }
      return builder.endVector()
    }
    fun endCredentialInfo(builder: FlatBufferBuilder) : Int {
      val o = builder.endTable()
      return o
    }
  }
}
