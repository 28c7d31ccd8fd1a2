/*
 * The silent-mode window: start and end, in epoch milliseconds.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a table holding two longs in slots 0 and 1, at vtable entries 4 and 6, each 8 bytes read
 * in little-endian order.
 */
@Suppress("unused")
class SilentMode : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : SilentMode { __init(_i, _bb); return this }

    /**
     * Returns 0L both when the field is absent and when 0 was written, because addStartDate skips
     * a 0.
     */
    val startDate: Long get() { val o = __offset(4); return if (o != 0) bb.getLong(o + bb_pos) else 0L }
    val endDate: Long get() { val o = __offset(6); return if (o != 0) bb.getLong(o + bb_pos) else 0L }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsSilentMode(_bb: ByteBuffer): SilentMode = getRootAsSilentMode(_bb, SilentMode())
        fun getRootAsSilentMode(_bb: ByteBuffer, obj: SilentMode): SilentMode {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Building is startSilentMode, then any add calls, then endSilentMode. 2 is the slot
         * count, and no string or table may be created in between.
         */
        fun startSilentMode(builder: FlatBufferBuilder) = builder.startTable(2)
        fun addStartDate(builder: FlatBufferBuilder, startDate: Long) = builder.addLong(0, startDate, 0L)
        /**
         * 0L is the default and is not stored, so a window without an end reads endDate as 0.
         */
        fun addEndDate(builder: FlatBufferBuilder, endDate: Long) = builder.addLong(1, endDate, 0L)
        fun endSilentMode(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
