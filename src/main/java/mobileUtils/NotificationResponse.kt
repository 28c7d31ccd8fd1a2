/*
 * The reply to present-notification and schedule-notifications: a version byte and a result union
 * whose type byte is 1 for NotificationSuccess and 2 for Failure.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class NotificationResponse : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : NotificationResponse { __init(_i, _bb); return this }

    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /** 0 (NONE) when the union is absent. */
    val resultType: UByte get() { val o = __offset(6); return if (o != 0) bb.get(o + bb_pos).toUByte() else 0u }
    /**
     * Follows the offset in slot 2 and re-points obj at the member table. obj is not checked
     * against resultType, so the caller must pass a NotificationSuccess when the type is 1 and a
     * Failure when it is 2.
     */
    fun result(obj: Table): Table? { val o = __offset(8); return if (o != 0) __union(obj, o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsNotificationResponse(_bb: ByteBuffer): NotificationResponse = getRootAsNotificationResponse(_bb, NotificationResponse())
        fun getRootAsNotificationResponse(_bb: ByteBuffer, obj: NotificationResponse): NotificationResponse {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Build the member table before this call. The type byte and the offset describe one
         * union, so they must agree. A type of 0 with an offset of 0 leaves both slots out, and
         * the result reads as absent.
         */
        fun createNotificationResponse(builder: FlatBufferBuilder, version: UByte, resultType: UByte, resultOffset: Int) : Int {
            builder.startTable(3)
            // The 4-byte offset is added before the two 1-byte fields to keep alignment padding
            // low.
            addResult(builder, resultOffset)
            addResultType(builder, resultType)
            addVersion(builder, version)
            return endNotificationResponse(builder)
        }
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        /**
         * A type of 0 equals the default and is not written. That is why resultType reads 0 both
         * when it is absent and when it is unset.
         */
        fun addResultType(builder: FlatBufferBuilder, resultType: UByte) = builder.addByte(1, resultType.toByte(), 0)
        fun addResult(builder: FlatBufferBuilder, result: Int) = builder.addOffset(2, result, 0)
        fun endNotificationResponse(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
