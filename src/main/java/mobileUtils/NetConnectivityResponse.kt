/*
 * Network connectivity as one optional boolean byte (0 = not set, 1 = true, 3 = false).
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class NetConnectivityResponse : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : NetConnectivityResponse { __init(_i, _bb); return this }

    /**
     * Returns the raw byte without mapping it to a boolean. An absent slot gives 0, and because 0
     * is the default the builder never writes it. Calling addIsConnected with 0 is therefore the
     * same as not calling it.
     */
    val isConnected: Byte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos) else 0 }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsNetConnectivityResponse(_bb: ByteBuffer): NetConnectivityResponse = getRootAsNetConnectivityResponse(_bb, NetConnectivityResponse())
        fun getRootAsNetConnectivityResponse(_bb: ByteBuffer, obj: NetConnectivityResponse): NetConnectivityResponse {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Reads the root offset at the buffer's position and adds that position to find the
            // table. The shared buffer is left in little-endian order.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * No create helper exists for this table. Call this, then addIsConnected, then
         * endNetConnectivityResponse, and pass the result to builder.finish.
         */
        fun startNetConnectivityResponse(builder: FlatBufferBuilder) = builder.startTable(1)
        fun addIsConnected(builder: FlatBufferBuilder, isConnected: Byte) = builder.addByte(0, isConnected, 0)
        fun endNetConnectivityResponse(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
