/*
 * Reads and writes a one-field FlatBuffers table with an integer logLevel in vtable slot 0.
 * getRootAsInitializeRequest places an accessor at the table the buffer's root offset points to.
 * createInitializeRequest wraps start, add and end in the order the builder needs.
 */
package com.renlalio.helloworld.model

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class InitializeRequest : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : InitializeRequest { __init(_i, _bb); return this }
    /**
     * An absent field reads as 0, which is also the default.
     */
    val logLevel : Int get() { val o = __offset(4); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        /**
         * This overload allocates a new accessor, while the two-argument form lets callers reuse
         * one.
         */
        fun getRootAsInitializeRequest(_bb: ByteBuffer): InitializeRequest = getRootAsInitializeRequest(_bb, InitializeRequest())
        fun getRootAsInitializeRequest(_bb: ByteBuffer, obj: InitializeRequest): InitializeRequest {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        fun createInitializeRequest(builder: FlatBufferBuilder, logLevel: Int) : Int {
            builder.startTable(1)
            addLogLevel(builder, logLevel)
            return endInitializeRequest(builder)
        }
        fun startInitializeRequest(builder: FlatBufferBuilder) = builder.startTable(1)
        /**
         * A value equal to the default 0 is not written unless the builder forces defaults.
         * logLevel 0 therefore comes back through the absent-field path.
         */
        fun addLogLevel(builder: FlatBufferBuilder, logLevel: Int) = builder.addInt(0, logLevel, 0)
        fun endInitializeRequest(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
