/*
 * The vibrate request: the duration in milliseconds.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a table with one 4-byte int in slot 0.
 */
@Suppress("unused")
class Vibrate : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : Vibrate { __init(_i, _bb); return this }

    /**
     * Returns 0 both when the field is absent and when 0 was written.
     */
    val duration: Int get() { val o = __offset(4); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsVibrate(_bb: ByteBuffer): Vibrate = getRootAsVibrate(_bb, Vibrate())
        fun getRootAsVibrate(_bb: ByteBuffer, obj: Vibrate): Vibrate {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Opens a one-slot table. Call addDuration, if needed, then endVibrate.
         */
        fun startVibrate(builder: FlatBufferBuilder) = builder.startTable(1)
        /**
         * A duration of 0 equals the default and is not stored.
         */
        fun addDuration(builder: FlatBufferBuilder, duration: Int) = builder.addInt(0, duration, 0)
        fun endVibrate(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
