/*
 * A notification channel: version, id, name, description, importance and the default, DND
 * override and media flags. Strings are built before startChannel.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Reads and writes an eight-slot notification channel table. Getters follow the vtable to each
 * field and return null, 0 or false when it is absent. Writers call startChannel, the add methods
 * in any order, and endChannel to get the table offset, with the id, name and description strings
 * created while no table is open.
 */
@Suppress("unused")
class Channel : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : Channel { __init(_i, _bb); return this }

    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    val id: String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    val name: String? get() { val o = __offset(8); return if (o != 0) __string(o + bb_pos) else null }
    val descriptionText: String? get() { val o = __offset(10); return if (o != 0) __string(o + bb_pos) else null }
    /**
     * Importance is a 4-byte little-endian int in slot 4 (vtable offset 12); an absent field and
     * an explicit 0 both read as 0.
     */
    val importance: Int get() { val o = __offset(12); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    /**
     * Each flag is a single byte in which any non-zero value reads true.
     */
    val isDefault: Boolean get() { val o = __offset(14); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    val overrideDnd: Boolean get() { val o = __offset(16); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    val useMedia: Boolean get() { val o = __offset(18); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun startChannel(builder: FlatBufferBuilder) = builder.startTable(8)
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addId(builder: FlatBufferBuilder, id: Int) = builder.addOffset(1, id, 0)
        fun addName(builder: FlatBufferBuilder, name: Int) = builder.addOffset(2, name, 0)
        fun addDescriptionText(builder: FlatBufferBuilder, descriptionText: Int) = builder.addOffset(3, descriptionText, 0)
        /**
         * With a default of 0, addImportance given 0 writes nothing, keeping the table smaller.
         */
        fun addImportance(builder: FlatBufferBuilder, importance: Int) = builder.addInt(4, importance, 0)
        fun addIsDefault(builder: FlatBufferBuilder, isDefault: Boolean) = builder.addBoolean(5, isDefault, false)
        fun addOverrideDnd(builder: FlatBufferBuilder, overrideDnd: Boolean) = builder.addBoolean(6, overrideDnd, false)
        /**
         * Slot 7 matches the getter's vtable offset 18, that is 4 + 2 × 7.
         */
        fun addUseMedia(builder: FlatBufferBuilder, useMedia: Boolean) = builder.addBoolean(7, useMedia, false)
        fun endChannel(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
