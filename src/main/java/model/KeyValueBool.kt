/*
 * Writes one boolean silent push value: the key string in slot 0 and the value in slot 1.
 */
package model

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

@Suppress("unused")
class KeyValueBool : Table() {
    companion object {
        fun createKeyValueBool(builder: FlatBufferBuilder, keyOffset: Int, value: Boolean) : Int {
            builder.startTable(2)
            addValue(builder, value)
            addKey(builder, keyOffset)
            return endKeyValueBool(builder)
        }
        fun addKey(builder: FlatBufferBuilder, key: Int) = builder.addOffset(0, key, 0)
        fun addValue(builder: FlatBufferBuilder, value: Boolean) = builder.addBoolean(1, value, false)
        fun endKeyValueBool(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
