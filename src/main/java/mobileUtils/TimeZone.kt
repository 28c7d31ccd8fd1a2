/*
 * A time zone carried as its zone id text, for example "Europe/Paris".
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a root or nested table with one string field in slot 0.
 */
@Suppress("unused")
class TimeZone : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : TimeZone { __init(_i, _bb); return this }

    /**
     * Returns null when no zone string was written, and a new String on each call otherwise.
     */
    val currentTimeZone: String? get() { val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsTimeZone(_bb: ByteBuffer): TimeZone = getRootAsTimeZone(_bb, TimeZone())
        fun getRootAsTimeZone(_bb: ByteBuffer, obj: TimeZone): TimeZone {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * currentTimeZone must be an offset from builder.createString made before this call.
         * FlatBufferBuilder rejects creating a string while a table is open. Passing 0 leaves the
         * field out.
         */
        fun createTimeZone(builder: FlatBufferBuilder, currentTimeZone: Int) : Int {
            builder.startTable(1)
            addCurrentTimeZone(builder, currentTimeZone)
            return endTimeZone(builder)
        }
        fun addCurrentTimeZone(builder: FlatBufferBuilder, currentTimeZone: Int) = builder.addOffset(0, currentTimeZone, 0)
        fun endTimeZone(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
