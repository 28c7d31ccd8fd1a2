/*
 * Writes the silent push table: a vector of KeyValueData offsets in slot 0. The entries must be
 * built before the vector, and the vector before the table.
 */
package model

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

@Suppress("unused")
class SilentPushData : Table() {
    companion object {
        fun createSilentPushData(builder: FlatBufferBuilder, propertiesOffset: Int) : Int {
            builder.startTable(1)
            addProperties(builder, propertiesOffset)
            return endSilentPushData(builder)
        }
        fun addProperties(builder: FlatBufferBuilder, properties: Int) = builder.addOffset(0, properties, 0)
        /** Offsets are added last to first, so the vector reads back in the given order. */
        fun createPropertiesVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            builder.startVector(4, data.size, 4)
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        fun endSilentPushData(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
