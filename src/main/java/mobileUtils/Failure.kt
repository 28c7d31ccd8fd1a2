/*
 * The Failure member of a result union: a version byte and the reason text. The reason string is
 * built before createFailure opens the table.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

@Suppress("unused")
class Failure : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : Failure { __init(_i, _bb); return this }

    /**
     * Reads back as 1 when the slot is absent, which is also the case when 1 was written, since
     * the builder omits defaults.
     */
    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /**
     * Returns null when slot 1 is absent, for example when createFailure was given a reasonOffset
     * of 0.
     */
    val reason: String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        /**
         * reasonOffset must come from a string already created on the same builder. Passing 0
         * matches the default and leaves the reason out.
         */
        fun createFailure(builder: FlatBufferBuilder, version: UByte, reasonOffset: Int) : Int {
            builder.startTable(2)
            // The offset field is added before the version byte so the 4-byte value lands on an
            // aligned position first.
            addReason(builder, reasonOffset)
            addVersion(builder, version)
            return endFailure(builder)
        }
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addReason(builder: FlatBufferBuilder, reason: Int) = builder.addOffset(1, reason, 0)
        fun endFailure(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
