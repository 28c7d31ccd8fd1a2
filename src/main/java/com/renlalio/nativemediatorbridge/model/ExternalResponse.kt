/*
 * The envelope of a reply crossing the JS bridge: the topic it answers, its payload bytes and
 * whether the request timed out. Reading starts at getRootAsExternalResponse; writing builds the
 * string and the data vector first, then startExternalResponse, the add calls and
 * endExternalResponse.
 */
package com.renlalio.nativemediatorbridge.model

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads fields lazily from the wrapped buffer, and a field absent from the vtable yields null, 0
 * or false. So a reply written without timedOut reads as not timed out.
 */
@Suppress("unused")
class ExternalResponse : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : ExternalResponse { __init(_i, _bb); return this }

    /**
     * __offset takes vtable position 4 for field 0, 6 for field 1 and 8 for field 2 (timedOut),
     * and returns 0 when that field was not written.
     */
    val topic: String? get() { val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null }
    val dataLength: Int get() { val o = __offset(6); return if (o != 0) __vector_len(o) else 0 }
    val dataAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    val timedOut: Boolean get() { val o = __offset(8); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsExternalResponse(_bb: ByteBuffer): ExternalResponse = getRootAsExternalResponse(_bb, ExternalResponse())
        /**
         * Mutates the caller's buffer to little-endian and locates the root from the offset stored
         * at its current position.
         */
        fun getRootAsExternalResponse(_bb: ByteBuffer, obj: ExternalResponse): ExternalResponse {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Three slots, matching field indexes 0 to 2 in the add calls.
         */
        fun startExternalResponse(builder: FlatBufferBuilder) = builder.startTable(3)
        fun addTopic(builder: FlatBufferBuilder, topic: Int) = builder.addOffset(0, topic, 0)
        fun addData(builder: FlatBufferBuilder, data: Int) = builder.addOffset(1, data, 0)
        fun createDataVector(builder: FlatBufferBuilder, data: UByteArray) : Int {
            builder.startVector(1, data.size, 1)
            // Filled from the last byte backwards, since the builder writes toward the front of
            // its buffer.
            for (i in data.size - 1 downTo 0) {
                builder.addByte(data[i].toByte())
            }
            return builder.endVector()
        }
        /**
         * A false value is omitted by default and still reads back as false.
         */
        fun addTimedOut(builder: FlatBufferBuilder, timedOut: Boolean) = builder.addBoolean(2, timedOut, false)
        fun endExternalResponse(builder: FlatBufferBuilder) : Int = builder.endTable()
    }
}
