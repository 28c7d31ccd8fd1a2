/*
 * When a scheduled notification fires: a version byte, the repeat flag, the time in milliseconds
 * and the repeat interval in milliseconds.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Has no getRoot function. It is reached through __assign from a parent table or union.
 */
@Suppress("unused")
class TimeInMillisTrigger : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : TimeInMillisTrigger { __init(_i, _bb); return this }

    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /**
     * Any nonzero byte reads as true. An absent field reads as false.
     */
    val repeatAlarm: Boolean get() { val o = __offset(6); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    /**
     * Slot 2 sits at vtable entry 8. This holds 8 bytes, and reads 0L when absent.
     */
    val timerInMillis: Long get() { val o = __offset(8); return if (o != 0) bb.getLong(o + bb_pos) else 0L }
    val repeatInterval: Long get() { val o = __offset(10); return if (o != 0) bb.getLong(o + bb_pos) else 0L }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        /**
         * 4 is the slot count for version, repeatAlarm, timerInMillis and repeatInterval. All add
         * calls must come before endTimeInMillisTrigger.
         */
        fun startTimeInMillisTrigger(builder: FlatBufferBuilder) = builder.startTable(4)
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        /**
         * false is the default and is not stored, so it reads back through the absent path.
         */
        fun addRepeatAlarm(builder: FlatBufferBuilder, repeatAlarm: Boolean) = builder.addBoolean(1, repeatAlarm, false)
        fun addTimerInMillis(builder: FlatBufferBuilder, timerInMillis: Long) = builder.addLong(2, timerInMillis, 0L)
        fun addRepeatInterval(builder: FlatBufferBuilder, repeatInterval: Long) = builder.addLong(3, repeatInterval, 0L)
        fun endTimeInMillisTrigger(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
