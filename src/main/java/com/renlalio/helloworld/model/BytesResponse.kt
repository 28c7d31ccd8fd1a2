/*
 * Reads and writes a FlatBuffers table with a byte vector output in slot 0 and a string error in
 * slot 1. Reading starts at getRootAsBytesResponse, which places a reusable accessor on the table.
 * The getters then find each field through the vtable and return 0, an empty length or null when
 * the field is absent. Writing needs the vector and the string built first, then start, add and
 * end calls on the same builder.
 */
package com.renlalio.helloworld.model

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class BytesResponse : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : BytesResponse { __init(_i, _bb); return this }
    /**
     * No bounds check is made on j. Elements are one byte each, so element 2 sits at vector start
     * plus 2.
     */
    fun output(j : Int) : UByte { val o = __offset(4); return if (o != 0) bb.get(__vector(o) + j * 1).toUByte() else 0u }// ubyte
    val outputLength : Int get() { val o = __offset(4); return if (o != 0) __vector_len(o) else 0 }
    val outputAsByteBuffer : ByteBuffer
    get() { return __vector_as_bytebuffer(4, 1) }
    fun outputInByteBuffer(_bb: ByteBuffer) : ByteBuffer { return __vector_in_bytebuffer(_bb, 4, 1) }
    val error : String?
        get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    val errorAsByteBuffer : ByteBuffer
        get() { return __vector_as_bytebuffer(6, 1) }
    fun errorInByteBuffer(_bb: ByteBuffer) : ByteBuffer { return __vector_in_bytebuffer(_bb, 6, 1) }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsBytesResponse(_bb: ByteBuffer): BytesResponse = getRootAsBytesResponse(_bb, BytesResponse())
        fun getRootAsBytesResponse(_bb: ByteBuffer, obj: BytesResponse): BytesResponse {
            // The root offset is a little-endian 32-bit value relative to the position, so
            // position 8 holding 12 puts the table at 20.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Both offsets must already exist, because the builder cannot create strings or vectors
         * while a table is open. An offset of 0 equals the default, so that field is left
         * unwritten.
         */
        fun createBytesResponse(builder: FlatBufferBuilder, outputOffset: Int, errorOffset: Int) : Int {
            builder.startTable(2)
            addError(builder, errorOffset)
            addOutput(builder, outputOffset)
            return endBytesResponse(builder)
        }
        fun startBytesResponse(builder: FlatBufferBuilder) = builder.startTable(2)
        fun addOutput(builder: FlatBufferBuilder, output: Int) = builder.addOffset(0, output, 0)
        fun createOutputVector(builder: FlatBufferBuilder, data: UByteArray) : Int {
            builder.startVector(1, data.size, 1)
            // The builder fills from the back, so adding [1,2,3] as 3,2,1 stores it in order
            // 1,2,3.
            for (i in data.size - 1 downTo 0) {
                builder.addByte(data[i].toByte())
            }
            return builder.endVector()
        }
        fun startOutputVector(builder: FlatBufferBuilder, numElems: Int) = builder.startVector(1, numElems, 1)
        fun addError(builder: FlatBufferBuilder, error: Int) = builder.addOffset(1, error, 0)
        fun endBytesResponse(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
