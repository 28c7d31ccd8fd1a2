/*
 * A notification to schedule: version, id, title, body, DND override, category, sound and a
 * vector of TimeInMillisTrigger tables (the library reads the first). Strings, the category and
 * the trigger vector are built before startScheduleNotifications.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class ScheduleNotifications : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : ScheduleNotifications { __init(_i, _bb); return this }

    /**
     * Reads back as 1 when absent, and a written 1 is never stored.
     */
    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /**
     * The string getters for id, title, body and sound each return null when their slot is absent
     * or was given offset 0.
     */
    val id: String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    val title: String? get() { val o = __offset(8); return if (o != 0) __string(o + bb_pos) else null }
    val body: String? get() { val o = __offset(10); return if (o != 0) __string(o + bb_pos) else null }
    /**
     * Stored as a byte, and any nonzero byte reads as true. A missing slot reads as false.
     */
    val overrideDnd: Boolean get() { val o = __offset(12); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    val category: Category? get() = category(Category())
    /**
     * Follows the offset in slot 5 to the Category table and re-points obj at it. Returns null
     * when no category was written.
     */
    fun category(obj: Category): Category? { val o = __offset(14); return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null }
    val sound: String? get() { val o = __offset(16); return if (o != 0) __string(o + bb_pos) else null }
    /**
     * Allocates a new TimeInMillisTrigger on every call. Inside a loop, the overload that takes an
     * obj lets one object be reused.
     */
    fun timeInMillisTrigger(j: Int): TimeInMillisTrigger? = timeInMillisTrigger(TimeInMillisTrigger(), j)
    /** j must stay below timeInMillisTriggerLength; null only when the vector is absent. */
    fun timeInMillisTrigger(obj: TimeInMillisTrigger, j: Int): TimeInMillisTrigger? { val o = __offset(18); return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null }
    /**
     * Reads the element count stored before the vector data. It returns 0 when slot 7 is absent.
     */
    val timeInMillisTriggerLength: Int get() { val o = __offset(18); return if (o != 0) __vector_len(o) else 0 }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsScheduleNotifications(_bb: ByteBuffer): ScheduleNotifications = getRootAsScheduleNotifications(_bb, ScheduleNotifications())
        fun getRootAsScheduleNotifications(_bb: ByteBuffer, obj: ScheduleNotifications): ScheduleNotifications {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Reserves eight slots. No create helper exists, so the add functions are called one by
         * one between this and endScheduleNotifications.
         */
        fun startScheduleNotifications(builder: FlatBufferBuilder) = builder.startTable(8)
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addId(builder: FlatBufferBuilder, id: Int) = builder.addOffset(1, id, 0)
        fun addTitle(builder: FlatBufferBuilder, title: Int) = builder.addOffset(2, title, 0)
        fun addBody(builder: FlatBufferBuilder, body: Int) = builder.addOffset(3, body, 0)
        /**
         * A value of false equals the default and is not written.
         */
        fun addOverrideDnd(builder: FlatBufferBuilder, overrideDnd: Boolean) = builder.addBoolean(4, overrideDnd, false)
        /**
         * The offset must come from a Category table finished on this builder before
         * startScheduleNotifications.
         */
        fun addCategory(builder: FlatBufferBuilder, category: Int) = builder.addOffset(5, category, 0)
        fun addSound(builder: FlatBufferBuilder, sound: Int) = builder.addOffset(6, sound, 0)
        /**
         * Takes the offset returned by createTimeInMillisTriggerVector. Passing 0 leaves the
         * vector out, and its length then reads as 0.
         */
        fun addTimeInMillisTrigger(builder: FlatBufferBuilder, timeInMillisTrigger: Int) = builder.addOffset(7, timeInMillisTrigger, 0)
        /**
         * data holds offsets of TimeInMillisTrigger tables already finished. The builder writes
         * back to front, so adding in reverse keeps data[0] at index 0. For example, [t1, t2] is
         * added as t2 then t1.
         */
        fun createTimeInMillisTriggerVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            builder.startVector(4, data.size, 4)
            for (i in data.indices.reversed()) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        /**
         * Closes the table and returns its offset for builder.finish.
         */
        fun endScheduleNotifications(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
