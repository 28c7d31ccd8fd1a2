/*
 * Reads and builds a FlatBuffers table with two optional string fields, output and error. Readers
 * pass a ByteBuffer to getRootAsStringResponse, which sets little-endian order, follows the root
 * offset to the table start and binds a StringResponse instance. The getters then look up each
 * field through the table's vtable. Writers either call createStringResponse with string offsets
 * already built, or call startStringResponse, the add methods and endStringResponse in that order
 * on one builder.
 */
package com.renlalio.nativemediatorbridge.model

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class StringResponse : Table() {
    companion object {
        fun getRootAsStringResponse(_bb: ByteBuffer): StringResponse =
            getRootAsStringResponse(_bb, StringResponse())

        fun getRootAsStringResponse(_bb: ByteBuffer, obj: StringResponse): StringResponse {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The root offset stored at the buffer's current position is relative to that
            // position, so the position is added to get the absolute table start; e.g. position 0
            // holding 12 means the table begins at byte 12.
            return obj.__assign(
                _bb.getInt(_bb.position()) + _bb.position(), _bb
            )
        }

        fun validateVersion() {
            Constants.FLATBUFFERS_23_5_26()
        }

        fun createStringResponse(
            builder: FlatBufferBuilder,
            outputOffset: Int,
            errorOffset: Int
        ): Int {
            builder.startTable(2)
            addError(builder, errorOffset)
            addOutput(builder, outputOffset)
            return endStringResponse(builder)
        }

        fun startStringResponse(builder: FlatBufferBuilder) = builder.startTable(2)
        /**
         * Because the default is 0, an offset of 0 is never written, so passing 0 leaves the field
         * absent and its getter returns null.
         */
        fun addOutput(builder: FlatBufferBuilder, output: Int) =
            builder.addOffset(0, output, 0)
        fun addError(builder: FlatBufferBuilder, error: Int) =
            builder.addOffset(1, error, 0)
        fun endStringResponse(
            builder: FlatBufferBuilder
        ): Int = builder.endTable()
    }

    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    fun __assign(_i: Int, _bb: ByteBuffer): StringResponse {
        __init(_i, _bb)
        return this
    }

    val output: String?
        get() {
            // Vtable slot 4 is field 0 (output) and slot 6 is field 1 (error), matching the
            // addOffset indexes 0 and 1; __offset gives 0 for an absent field, which yields null.
            val o = __offset(4)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val outputAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(4, 1)
    fun outputInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 4, 1)

    val error: String?
        get() {
            val o = __offset(6)
            return if (o != 0) __string(o + bb_pos) else null
        }
    val errorAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    fun errorInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)
}
