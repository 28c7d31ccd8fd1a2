/*
 * Writes one silent push entry as a union: the type tag in slot 0 (1 KeyValueString,
 * 2 KeyValueInt, 3 KeyValueDouble, 4 KeyValueBool) and the offset of that table in slot 1.
 */
package model

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table

@Suppress("unused")
class KeyValueData : Table() {
    companion object {
        fun createKeyValueData(builder: FlatBufferBuilder, valueType: UByte, valueOffset: Int) : Int {
            builder.startTable(2)
            addValue(builder, valueOffset)
            addValueType(builder, valueType)
            return endKeyValueData(builder)
        }
        fun addValueType(builder: FlatBufferBuilder, valueType: UByte) = builder.addByte(0, valueType.toByte(), 0)
        fun addValue(builder: FlatBufferBuilder, value: Int) = builder.addOffset(1, value, 0)
        fun endKeyValueData(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
