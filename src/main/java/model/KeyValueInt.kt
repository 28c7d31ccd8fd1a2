/*
 * Writes one integer silent push value: the key string in slot 0 and the value in slot 1.
 */
package model

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

@Suppress("unused")
class KeyValueInt : Table() {
    companion object {
        fun createKeyValueInt(builder: FlatBufferBuilder, keyOffset: Int, value: Int) : Int {
            builder.startTable(2)
            addValue(builder, value)
            addKey(builder, keyOffset)
            return endKeyValueInt(builder)
        }
        fun addKey(builder: FlatBufferBuilder, key: Int) = builder.addOffset(0, key, 0)
        fun addValue(builder: FlatBufferBuilder, value: Int) = builder.addInt(1, value, 0)
        fun endKeyValueInt(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
