/*
 * Reads and writes a FlatBuffers table with two optional strings: output in slot 0 and error in
 * slot 1. A reader gets the table through getRootAsStringResponse, and each property access
 * decodes its string from UTF-8 again. A property returns null when its slot is absent. Writers
 * create both strings on the builder first, then pass their offsets to createStringResponse, which
 * opens a two-slot table, records them and closes it.
 */
package com.renlalio.helloworld.model

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class StringResponse : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : StringResponse { __init(_i, _bb); return this }
    val output : String?
        get() { val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null }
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
        fun getRootAsStringResponse(_bb: ByteBuffer): StringResponse = getRootAsStringResponse(_bb, StringResponse())
        /**
         * Sets the caller's buffer to little-endian as a side effect, which also affects the
         * caller's later reads.
         */
        fun getRootAsStringResponse(_bb: ByteBuffer, obj: StringResponse): StringResponse {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        fun createStringResponse(builder: FlatBufferBuilder, outputOffset: Int, errorOffset: Int) : Int {
            builder.startTable(2)
            // Passing 0 for either offset leaves that field absent, so it reads back as null.
            addError(builder, errorOffset)
            addOutput(builder, outputOffset)
            return endStringResponse(builder)
        }
        fun startStringResponse(builder: FlatBufferBuilder) = builder.startTable(2)
        fun addOutput(builder: FlatBufferBuilder, output: Int) = builder.addOffset(0, output, 0)
        fun addError(builder: FlatBufferBuilder, error: Int) = builder.addOffset(1, error, 0)
        fun endStringResponse(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
