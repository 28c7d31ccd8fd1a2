/*
 * The play-sound request: the raw tone's file name, the length of one loop window in
 * milliseconds and the loop count. The name string is built before startPlaySound.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class PlaySound : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : PlaySound { __init(_i, _bb); return this }

    /**
     * Returns null when slot 0 was never written, or when it was given offset 0.
     */
    val soundFile: String? get() { val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null }
    /**
     * Slot 1 holds a 4-byte int that reads 0 when absent. loops in slot 2 follows the same rule.
     */
    val duration: Int get() { val o = __offset(6); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    val loops: Int get() { val o = __offset(8); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsPlaySound(_bb: ByteBuffer): PlaySound = getRootAsPlaySound(_bb, PlaySound())
        fun getRootAsPlaySound(_bb: ByteBuffer, obj: PlaySound): PlaySound {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The root offset at the buffer's position, plus that position, gives the table start.
            // The buffer's byte order is set to little-endian and stays that way.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * No create helper exists for this table. Create the file-name string first, then call
         * this, the three add functions and endPlaySound.
         */
        fun startPlaySound(builder: FlatBufferBuilder) = builder.startTable(3)
        fun addSoundFile(builder: FlatBufferBuilder, soundFile: Int) = builder.addOffset(0, soundFile, 0)
        /**
         * A value of 0 equals the default and is skipped. addLoops works the same way.
         */
        fun addDuration(builder: FlatBufferBuilder, duration: Int) = builder.addInt(1, duration, 0)
        fun addLoops(builder: FlatBufferBuilder, loops: Int) = builder.addInt(2, loops, 0)
        fun endPlaySound(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
