/*
 * Writes one double silent push value: the key string in slot 0 and the value in slot 1.
 */
package model

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

@Suppress("unused")
class KeyValueDouble : Table() {
    companion object {
        fun createKeyValueDouble(builder: FlatBufferBuilder, keyOffset: Int, value: Double) : Int {
            builder.startTable(2)
            addValue(builder, value)
            addKey(builder, keyOffset)
            return endKeyValueDouble(builder)
        }
        fun addKey(builder: FlatBufferBuilder, key: Int) = builder.addOffset(0, key, 0)
        fun addValue(builder: FlatBufferBuilder, value: Double) = builder.addDouble(1, value, 0.0)
        fun endKeyValueDouble(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
