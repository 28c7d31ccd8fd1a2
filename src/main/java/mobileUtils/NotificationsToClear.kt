/*
 * The clear-notifications request: a version byte, a union naming what to clear (type 1
 * ClearNotificationIds, type 2 CategoryId) and whether scheduled alarms are cancelled too. The
 * union member is built before createNotificationsToClear opens the table.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class NotificationsToClear : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : NotificationsToClear { __init(_i, _bb); return this }

    /**
     * Reads back as 1 when absent, and a written 1 is never stored.
     */
    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /** 0 (NONE) when the union is absent. */
    val notificationIdsOrCategoryIdType: UByte get() { val o = __offset(6); return if (o != 0) bb.get(o + bb_pos).toUByte() else 0u }
    /**
     * Re-points obj at the member table through slot 2. The caller picks the object type from
     * notificationIdsOrCategoryIdType: ClearNotificationIds for 1, CategoryId for 2. A mismatched
     * obj is not detected.
     */
    fun notificationIdsOrCategoryId(obj: Table): Table? { val o = __offset(8); return if (o != 0) __union(obj, o + bb_pos) else null }
    /**
     * Stored as a byte, and any nonzero byte reads as true. A missing slot reads as false, and a
     * written false is never stored.
     */
    val includeScheduled: Boolean get() { val o = __offset(10); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsNotificationsToClear(_bb: ByteBuffer): NotificationsToClear = getRootAsNotificationsToClear(_bb, NotificationsToClear())
        fun getRootAsNotificationsToClear(_bb: ByteBuffer, obj: NotificationsToClear): NotificationsToClear {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * The union member must be finished on the same builder before this call. Its type must
         * match what was built. A type of 0 with an offset of 0 leaves the union absent.
         */
        fun createNotificationsToClear(builder: FlatBufferBuilder, version: UByte, notificationIdsOrCategoryIdType: UByte, notificationIdsOrCategoryIdOffset: Int, includeScheduled: Boolean) : Int {
            builder.startTable(4)
            // The 4-byte offset is added first. The three 1-byte fields follow it in any order
            // without extra padding.
            addNotificationIdsOrCategoryId(builder, notificationIdsOrCategoryIdOffset)
            addIncludeScheduled(builder, includeScheduled)
            addNotificationIdsOrCategoryIdType(builder, notificationIdsOrCategoryIdType)
            addVersion(builder, version)
            return endNotificationsToClear(builder)
        }
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        /**
         * A type of 0 equals the default and is not written.
         */
        fun addNotificationIdsOrCategoryIdType(builder: FlatBufferBuilder, notificationIdsOrCategoryIdType: UByte) = builder.addByte(1, notificationIdsOrCategoryIdType.toByte(), 0)
        fun addNotificationIdsOrCategoryId(builder: FlatBufferBuilder, notificationIdsOrCategoryId: Int) = builder.addOffset(2, notificationIdsOrCategoryId, 0)
        fun addIncludeScheduled(builder: FlatBufferBuilder, includeScheduled: Boolean) = builder.addBoolean(3, includeScheduled, false)
        /**
         * Returns the offset of the finished table, ready for builder.finish.
         */
        fun endNotificationsToClear(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
