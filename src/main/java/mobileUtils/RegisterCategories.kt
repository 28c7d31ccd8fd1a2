/*
 * Carries a version byte and a vector of Category tables in FlatBuffers form. A reader gets the
 * root, then loops j from 0 below categoriesLength, calling categories(obj, j) with one reused
 * Category. A writer builds each Category first, passes their offsets to createCategoriesVector,
 * then passes that vector's offset to createRegisterCategories.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * FlatBuffers table holding a version and a vector of [Category] tables.
 */
@Suppress("unused")
class RegisterCategories : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : RegisterCategories { __init(_i, _bb); return this }

    /**
     * Defaults to 1 here, matching the default given in addVersion, so a stored 1 is omitted and
     * still reads as 1.
     */
    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    fun categories(j: Int): Category? = categories(Category(), j)
    /**
     * Element j is a 4-byte offset at the vector start plus j*4, so j=2 reads at start+8. j is not
     * bounds-checked and must stay below categoriesLength; null comes back only when the vector
     * itself is absent.
     */
    fun categories(obj: Category, j: Int): Category? { val o = __offset(6); return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null }
    val categoriesLength: Int get() { val o = __offset(6); return if (o != 0) __vector_len(o) else 0 }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsRegisterCategories(_bb: ByteBuffer): RegisterCategories = getRootAsRegisterCategories(_bb, RegisterCategories())
        fun getRootAsRegisterCategories(_bb: ByteBuffer, obj: RegisterCategories): RegisterCategories {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        fun createRegisterCategories(builder: FlatBufferBuilder, version: UByte, categoriesOffset: Int) : Int {
            builder.startTable(2)
            // The 4-byte vector offset goes in before the one-byte version to limit alignment
            // padding.
            addCategories(builder, categoriesOffset)
            addVersion(builder, version)
            return endRegisterCategories(builder)
        }
        fun startRegisterCategories(builder: FlatBufferBuilder) = builder.startTable(2)
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addCategories(builder: FlatBufferBuilder, categories: Int) = builder.addOffset(1, categories, 0)
        /**
         * The builder fills its buffer from the end backward, so offsets are added last to first
         * to leave data[0] first in the vector. Each element is 4 bytes with 4-byte alignment; an
         * empty array yields an empty vector.
         */
        fun createCategoriesVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            builder.startVector(4, data.size, 4)
            for (i in data.indices.reversed()) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        /**
         * After this, call builder.addOffset once per element in reverse order, then
         * builder.endVector.
         */
        fun startCategoriesVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(4, numElems, 4)
        fun endRegisterCategories(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
