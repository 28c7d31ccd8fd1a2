/*
 * Reads the telemetry initialize request: logLevel in slot 0 and a nested BrazeConfig table in
 * slot 1. Reading starts at getRootAsInitializeRequest on a little-endian buffer.
 */
package model

import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class InitializeRequest : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : InitializeRequest { __init(_i, _bb); return this }
    /** 0 when the field is absent. */
    val logLevel : Int get() { val o = __offset(4); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    /** null when no config was sent. */
    val brazeConfig : BrazeConfig? get() { val o = __offset(6); return if (o != 0) BrazeConfig().__assign(__indirect(o + bb_pos), bb) else null }
    companion object {
        fun getRootAsInitializeRequest(_bb: ByteBuffer): InitializeRequest = getRootAsInitializeRequest(_bb, InitializeRequest())
        fun getRootAsInitializeRequest(_bb: ByteBuffer, obj: InitializeRequest): InitializeRequest {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
    }
}
