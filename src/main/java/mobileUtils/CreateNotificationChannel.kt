/*
 * The create-notification-channel request: a version byte and the Channel table to create.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class CreateNotificationChannel : Table() {
    /**
     * Points this view at the table that starts at byte _i of _bb. Nothing is copied, so every
     * later getter reads straight from that buffer.
     */
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    /**
     * Does the same as __init but returns this, so a single CreateNotificationChannel can be
     * re-pointed at many tables without allocating a new object for each.
     */
    fun __assign(_i: Int, _bb: ByteBuffer) : CreateNotificationChannel { __init(_i, _bb); return this }

    /**
     * Slot 0 sits at vtable offset 4. The builder drops a value equal to its default of 1, so a
     * written 1 and a missing slot both read back as 1.
     */
    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    val channel: Channel? get() = channel(Channel())
    /**
     * Follows the stored offset in slot 1 to the Channel table and re-points obj at it. Returns
     * null when the sender never wrote a channel.
     */
    fun channel(obj: Channel): Channel? { val o = __offset(6); return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsCreateNotificationChannel(_bb: ByteBuffer): CreateNotificationChannel = getRootAsCreateNotificationChannel(_bb, CreateNotificationChannel())
        fun getRootAsCreateNotificationChannel(_bb: ByteBuffer, obj: CreateNotificationChannel): CreateNotificationChannel {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The buffer opens with a 32-bit offset counted from the current position. For
            // example, position 0 holding 12 places the root table at byte 12. Setting
            // little-endian order also changes the caller's buffer.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        fun createCreateNotificationChannel(builder: FlatBufferBuilder, version: UByte, channelOffset: Int) : Int {
            // The Channel table must be finished before this call, because the builder cannot open
            // a second table while one is open.
            builder.startTable(2)
            // The 4-byte offset goes in before the 1-byte version, so the larger field is aligned
            // first and less padding is needed.
            addChannel(builder, channelOffset)
            addVersion(builder, version)
            return endCreateNotificationChannel(builder)
        }
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addChannel(builder: FlatBufferBuilder, channel: Int) = builder.addOffset(1, channel, 0)
        fun endCreateNotificationChannel(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
