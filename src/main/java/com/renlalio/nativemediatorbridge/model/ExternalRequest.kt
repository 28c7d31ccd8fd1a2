/*
 * The envelope of a message crossing the JS bridge: topic, payload bytes, an optional message id,
 * a timeout in milliseconds and whether a response is expected. Reading starts at
 * getRootAsExternalRequest; writing builds the strings and the data vector first, then
 * startExternalRequest, the add calls and endExternalRequest.
 */
package com.renlalio.nativemediatorbridge.model

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Each property reads straight from the wrapped buffer on every access, with nothing copied or
 * cached. A field missing from the table's vtable reads as its default: null, 0 or false. So a
 * timeout of 0 and an absent timeout look the same to a reader.
 */
@Suppress("unused")
class ExternalRequest : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : ExternalRequest { __init(_i, _bb); return this }

    /**
     * __offset takes a vtable position, 4 for field 0 plus 2 per later field, so 10 is the timeout
     * (field 3); it returns 0 when the field was never written.
     */
    val topic: String? get() { val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null }
    val dataLength: Int get() { val o = __offset(6); return if (o != 0) __vector_len(o) else 0 }
    val dataAsByteBuffer: ByteBuffer get() = __vector_as_bytebuffer(6, 1)
    val id: String? get() { val o = __offset(8); return if (o != 0) __string(o + bb_pos) else null }
    val timeout: Int get() { val o = __offset(10); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    /**
     * Any nonzero byte reads as true.
     */
    val expectsResponse: Boolean get() { val o = __offset(12); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsExternalRequest(_bb: ByteBuffer): ExternalRequest = getRootAsExternalRequest(_bb, ExternalRequest())
        /**
         * Sets the caller's buffer to little-endian, then adds the int stored at the buffer's
         * current position to that position to find the root table, so the position must sit at
         * the start of the message.
         */
        fun getRootAsExternalRequest(_bb: ByteBuffer, obj: ExternalRequest): ExternalRequest {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Five slots, one for each add call below, whose first argument is the field index 0 to 4.
         */
        fun startExternalRequest(builder: FlatBufferBuilder) = builder.startTable(5)
        fun addTopic(builder: FlatBufferBuilder, topic: Int) = builder.addOffset(0, topic, 0)
        fun addData(builder: FlatBufferBuilder, data: Int) = builder.addOffset(1, data, 0)
        fun createDataVector(builder: FlatBufferBuilder, data: UByteArray) : Int {
            builder.startVector(1, data.size, 1)
            // Bytes go in last to first because the builder fills its buffer from the end, which
            // leaves the vector in the array's order; an empty array gives an empty vector.
            for (i in data.size - 1 downTo 0) {
                builder.addByte(data[i].toByte())
            }
            return builder.endVector()
        }
        fun addId(builder: FlatBufferBuilder, id: Int) = builder.addOffset(2, id, 0)
        /**
         * A value equal to the default (0 here, false below) is left out unless the builder forces
         * defaults, and a reader then gets that same default back.
         */
        fun addTimeout(builder: FlatBufferBuilder, timeout: Int) = builder.addInt(3, timeout, 0)
        fun addExpectsResponse(builder: FlatBufferBuilder, expectsResponse: Boolean) = builder.addBoolean(4, expectsResponse, false)
        fun endExternalRequest(builder: FlatBufferBuilder) : Int = builder.endTable()
    }
}
