/*
 * Reads and writes one notification record in the FlatBuffers binary format. Reading starts at
 * getRootAsPresentNotification, which points an instance at the table inside a ByteBuffer. Each
 * property then looks up its slot in the vtable and falls back to a default (null, false, 0 or 2)
 * when the slot is absent. Writing needs every string and the Category table built first on the
 * same FlatBufferBuilder. Then either createPresentNotification or the startPresentNotification,
 * add and endPresentNotification calls produce the table.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * FlatBuffers table describing a notification: id, title, body, flags,
 * category, sound, icon and accessibility text.
 */
@Suppress("unused")
class PresentNotification : Table() {
    /**
     * Rebinds this instance to the table at absolute position _i in _bb, so one object can be
     * reused for many tables without allocating.
     */
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : PresentNotification { __init(_i, _bb); return this }

    /**
     * Vtable offsets are 4 plus twice the field slot: version is slot 0 at 4, and icon, slot 8, is
     * read at 20. addVersion skips a value equal to 2, so an absent slot here still reads back as
     * 2.
     */
    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 2u }
    val id: String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    val idAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    fun idInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
    val title: String? get() { val o = __offset(8); return if (o != 0) __string(o + bb_pos) else null }
    val titleAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(8, 1)
    fun titleInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 8, 1)
    val body: String? get() { val o = __offset(10); return if (o != 0) __string(o + bb_pos) else null }
    val bodyAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(10, 1)
    fun bodyInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 10, 1)
    /**
     * Any nonzero stored byte counts as true.
     */
    val overrideDnd: Boolean get() { val o = __offset(12); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    val timeSensitive: Boolean get() { val o = __offset(14); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    /**
     * Allocates a new Category on every access; in loops, pass a reused instance to category(obj)
     * instead.
     */
    val category: Category? get() = category(Category())
    /**
     * __indirect follows the relative offset stored in the slot to the nested table, which lives
     * in this same buffer.
     */
    fun category(obj: Category): Category? { val o = __offset(16); return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null }
    val sound: String? get() { val o = __offset(18); return if (o != 0) __string(o + bb_pos) else null }
    val soundAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(18, 1)
    fun soundInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 18, 1)
    /** 0 when the field is absent. */
    val icon: Int get() { val o = __offset(20); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    val accessibilityText: String? get() { val o = __offset(22); return if (o != 0) __string(o + bb_pos) else null }
    val accessibilityTextAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(22, 1)
    fun accessibilityTextInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 22, 1)
    companion object {
        // This call resolves only against a FlatBuffers runtime that defines that constant method,
        // so a mismatched library fails when linked rather than misreading data.
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsPresentNotification(_bb: ByteBuffer): PresentNotification = getRootAsPresentNotification(_bb, PresentNotification())
        fun getRootAsPresentNotification(_bb: ByteBuffer, obj: PresentNotification): PresentNotification {
            // Sets little-endian order on the caller's own buffer, as FlatBuffers data always
            // uses. The root offset at the current position is relative to that position: with
            // position 0 holding 12, the table starts at 12.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        fun createPresentNotification(builder: FlatBufferBuilder, version: UByte, idOffset: Int, titleOffset: Int, bodyOffset: Int, overrideDnd: Boolean, timeSensitive: Boolean, categoryOffset: Int, soundOffset: Int, icon: Int, accessibilityTextOffset: Int) : Int {
            // Fields are added largest first: the 4-byte offsets and icon, then the one-byte flags
            // and version, which keeps alignment padding small. Ten slots cover field indices 0 to
            // 9.
            builder.startTable(10)
            addAccessibilityText(builder, accessibilityTextOffset)
            addIcon(builder, icon)
            addSound(builder, soundOffset)
            addCategory(builder, categoryOffset)
            addBody(builder, bodyOffset)
            addTitle(builder, titleOffset)
            addId(builder, idOffset)
            addTimeSensitive(builder, timeSensitive)
            addOverrideDnd(builder, overrideDnd)
            addVersion(builder, version)
            return endPresentNotification(builder)
        }
        fun startPresentNotification(builder: FlatBufferBuilder) = builder.startTable(10)
        // The third argument is the field default. When the value equals it, the builder writes
        // nothing unless forceDefaults is set, and the reader returns that same default.
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 2)
        // An offset of 0 means not set and is skipped, so the matching reader returns null.
        fun addId(builder: FlatBufferBuilder, id: Int) = builder.addOffset(1, id, 0)
        fun addTitle(builder: FlatBufferBuilder, title: Int) = builder.addOffset(2, title, 0)
        fun addBody(builder: FlatBufferBuilder, body: Int) = builder.addOffset(3, body, 0)
        fun addOverrideDnd(builder: FlatBufferBuilder, overrideDnd: Boolean) = builder.addBoolean(4, overrideDnd, false)
        fun addTimeSensitive(builder: FlatBufferBuilder, timeSensitive: Boolean) = builder.addBoolean(5, timeSensitive, false)
        fun addCategory(builder: FlatBufferBuilder, category: Int) = builder.addOffset(6, category, 0)
        fun addSound(builder: FlatBufferBuilder, sound: Int) = builder.addOffset(7, sound, 0)
        fun addIcon(builder: FlatBufferBuilder, icon: Int) = builder.addInt(8, icon, 0)
        fun addAccessibilityText(builder: FlatBufferBuilder, accessibilityText: Int) = builder.addOffset(9, accessibilityText, 0)
        // Returns the table's offset within the builder, for passing to another table's add call
        // or to builder.finish.
        fun endPresentNotification(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
