/*
 * Reads the Braze settings table: apiKey, url, sessionTimeoutMinutes and fcmSenderId in slots 0
 * to 3. It arrives nested in an InitializeRequest or as the root of a config-updated message.
 * Absent strings read as null, an absent timeout as 0.
 */
package model

import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class BrazeConfig : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : BrazeConfig { __init(_i, _bb); return this }
    val apiKey : String? get() { val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null }
    val url : String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    val sessionTimeoutMinutes : Int get() { val o = __offset(8); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    val fcmSenderId : String? get() { val o = __offset(10); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun getRootAsBrazeConfig(_bb: ByteBuffer): BrazeConfig = getRootAsBrazeConfig(_bb, BrazeConfig())
        fun getRootAsBrazeConfig(_bb: ByteBuffer, obj: BrazeConfig): BrazeConfig {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
    }
}
