/*
 * A reply holding either a boolean output or an error string, with a version byte.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads and writes a three-slot table holding a version byte, a boolean output and an error
 * string. Readers enter through getRootAsBoolResponse, and each getter falls back to its default
 * when the field is absent. Writers create the error string, then call startBoolResponse, the add
 * methods and endBoolResponse.
 */
@Suppress("unused")
class BoolResponse : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : BoolResponse { __init(_i, _bb); return this }

    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /**
     * Any non-zero stored byte reads as true.
     */
    val output: Boolean get() { val o = __offset(6); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    val error: String? get() { val o = __offset(8); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsBoolResponse(_bb: ByteBuffer): BoolResponse = getRootAsBoolResponse(_bb, BoolResponse())
        fun getRootAsBoolResponse(_bb: ByteBuffer, obj: BoolResponse): BoolResponse {
            // Switches the caller's buffer to little-endian as a side effect; the root offset read
            // at position() is relative to that position, so 12 read at position 0 puts the table
            // at 12.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        fun startBoolResponse(builder: FlatBufferBuilder) = builder.startTable(3)
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addOutput(builder: FlatBufferBuilder, output: Boolean) = builder.addBoolean(1, output, false)
        fun addError(builder: FlatBufferBuilder, error: Int) = builder.addOffset(2, error, 0)
        fun endBoolResponse(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
