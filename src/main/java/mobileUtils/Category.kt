/*
 * A notification category: version, id, notification id (as text), channel, sound, the dismiss
 * button title and whether silent mode applies. Strings are built before startCategory.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Reads and writes a seven-slot notification category table. Each getter looks up its slot in the
 * vtable and returns null, false or 1 when the field is missing. Writers call startCategory, the
 * add methods and endCategory, which returns the table offset; the builder rejects starting a
 * string while a table is open.
 */
@Suppress("unused")
class Category : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : Category { __init(_i, _bb); return this }

    /**
     * Slot k lives at vtable offset 4 + 2k, so version (slot 0) is at 4 and supportsSilentmode
     * (slot 6) at 16; these must stay in step with the slot indices in the add methods.
     */
    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    val categoryId: String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    val notificationId: String? get() { val o = __offset(8); return if (o != 0) __string(o + bb_pos) else null }
    val channel: String? get() { val o = __offset(10); return if (o != 0) __string(o + bb_pos) else null }
    val sound: String? get() { val o = __offset(12); return if (o != 0) __string(o + bb_pos) else null }
    val customActionTitle: String? get() { val o = __offset(14); return if (o != 0) __string(o + bb_pos) else null }
    val supportsSilentmode: Boolean get() { val o = __offset(16); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun startCategory(builder: FlatBufferBuilder) = builder.startTable(7)
        /**
         * A version equal to the default 1 is not written, and readers supply 1 again when it is
         * absent.
         */
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addCategoryId(builder: FlatBufferBuilder, categoryId: Int) = builder.addOffset(1, categoryId, 0)
        fun addNotificationId(builder: FlatBufferBuilder, notificationId: Int) = builder.addOffset(2, notificationId, 0)
        fun addChannel(builder: FlatBufferBuilder, channel: Int) = builder.addOffset(3, channel, 0)
        fun addSound(builder: FlatBufferBuilder, sound: Int) = builder.addOffset(4, sound, 0)
        fun addCustomActionTitle(builder: FlatBufferBuilder, customActionTitle: Int) = builder.addOffset(5, customActionTitle, 0)
        /**
         * Passing false, the default, leaves the field unwritten, and readers then get false.
         */
        fun addSupportsSilentmode(builder: FlatBufferBuilder, supportsSilentmode: Boolean) = builder.addBoolean(6, supportsSilentmode, false)
        fun endCategory(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
