/*
 * One member of the NotificationsToClear union (type 1): a version byte and the ids to clear,
 * each as decimal text.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Reads and writes a two-slot table of a version byte and a vector of strings. Writers create each
 * string, pack their offsets with createNotificationIdsVector, then pass that offset to
 * createClearNotificationIds. Readers walk the vector with notificationIdsLength and
 * notificationIds.
 */
@Suppress("unused")
class ClearNotificationIds : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : ClearNotificationIds { __init(_i, _bb); return this }

    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /** Element j, which must stay below notificationIdsLength. */
    fun notificationIds(j: Int): String? { val o = __offset(6); return if (o != 0) __string(__vector(o) + j * 4) else null }
    /**
     * Zero when the vector field is absent, so a loop up to this length reads nothing.
     */
    val notificationIdsLength: Int get() { val o = __offset(6); return if (o != 0) __vector_len(o) else 0 }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun createClearNotificationIds(builder: FlatBufferBuilder, version: UByte, notificationIdsOffset: Int) : Int {
            builder.startTable(2)
            addNotificationIds(builder, notificationIdsOffset)
            addVersion(builder, version)
            return endClearNotificationIds(builder)
        }
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addNotificationIds(builder: FlatBufferBuilder, notificationIds: Int) = builder.addOffset(1, notificationIds, 0)
        fun createNotificationIdsVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            // Each element is a 4-byte offset aligned to 4 bytes, and data.size becomes the stored
            // length.
            builder.startVector(4, data.size, 4)
            // The builder writes from the back of the buffer, so adding in reverse leaves element
            // 0 first; data [a, b] reads back as a then b.
            for (i in data.indices.reversed()) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        fun endClearNotificationIds(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
