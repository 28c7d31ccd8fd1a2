/*
 * A locale change: the previous and the current language tags, each a vector of strings.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads and writes a table whose two slots, with no version field, hold vectors of previous and
 * current locale strings. Writers create every string, then each vector with its create method,
 * and only then call startConfigChangeLocale, the two add methods and endConfigChangeLocale.
 * Readers enter through getRootAsConfigChangeLocale and index each vector below its length.
 */
@Suppress("unused")
class ConfigChangeLocale : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : ConfigChangeLocale { __init(_i, _bb); return this }

    /**
     * Element j is found 4 × j bytes past the vector start, where a relative offset leads to the
     * string; j must stay below previousLocalesLength.
     */
    fun previousLocales(j: Int) : String? { val o = __offset(4); return if (o != 0) __string(__vector(o) + j * 4) else null }
    val previousLocalesLength: Int get() { val o = __offset(4); return if (o != 0) __vector_len(o) else 0 }
    fun currentLocales(j: Int) : String? { val o = __offset(6); return if (o != 0) __string(__vector(o) + j * 4) else null }
    val currentLocalesLength: Int get() { val o = __offset(6); return if (o != 0) __vector_len(o) else 0 }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsConfigChangeLocale(_bb: ByteBuffer): ConfigChangeLocale = getRootAsConfigChangeLocale(_bb, ConfigChangeLocale())
        fun getRootAsConfigChangeLocale(_bb: ByteBuffer, obj: ConfigChangeLocale): ConfigChangeLocale {
            // Sets little-endian order on the passed buffer, and that order stays set after the
            // call.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        fun startConfigChangeLocale(builder: FlatBufferBuilder) = builder.startTable(2)
        fun addPreviousLocales(builder: FlatBufferBuilder, previousLocales: Int) = builder.addOffset(0, previousLocales, 0)
        fun createPreviousLocalesVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            builder.startVector(4, data.size, 4)
            // Counting down from the last index writes element 0 last, so it ends up first in the
            // finished vector.
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        fun addCurrentLocales(builder: FlatBufferBuilder, currentLocales: Int) = builder.addOffset(1, currentLocales, 0)
        fun createCurrentLocalesVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            builder.startVector(4, data.size, 4)
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        fun endConfigChangeLocale(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
