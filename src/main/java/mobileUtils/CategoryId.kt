/*
 * One member of the NotificationsToClear union (type 2): a version byte and the id of the
 * category whose notification is cleared.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Reads and writes a two-slot table of a version byte and a category id string, built in one call
 * with createCategoryId once the string has been created.
 */
@Suppress("unused")
class CategoryId : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : CategoryId { __init(_i, _bb); return this }

    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    val categoryId: String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun createCategoryId(builder: FlatBufferBuilder, version: UByte, categoryIdOffset: Int) : Int {
            // Opens a table with two slots; no other object may be started until endCategoryId
            // closes it.
            builder.startTable(2)
            // Adding the 4-byte offset before the 1-byte version lets the builder place them with
            // less alignment padding; the order does not change what readers see.
            addCategoryId(builder, categoryIdOffset)
            addVersion(builder, version)
            return endCategoryId(builder)
        }
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addCategoryId(builder: FlatBufferBuilder, categoryId: Int) = builder.addOffset(1, categoryId, 0)
        fun endCategoryId(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
