/*
 * Writes one string silent push value: the key string in slot 0 and the value in slot 1.
 */
package model

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

@Suppress("unused")
class KeyValueString : Table() {
    companion object {
        fun createKeyValueString(builder: FlatBufferBuilder, keyOffset: Int, valueOffset: Int) : Int {
            builder.startTable(2)
            addValue(builder, valueOffset)
            addKey(builder, keyOffset)
            return endKeyValueString(builder)
        }
        fun addKey(builder: FlatBufferBuilder, key: Int) = builder.addOffset(0, key, 0)
        fun addValue(builder: FlatBufferBuilder, value: Int) = builder.addOffset(1, value, 0)
        fun endKeyValueString(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
