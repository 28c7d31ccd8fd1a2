/*
 * Published when the user taps, swipes away or dismisses a notification: version, notification id
 * (as text), the action (1 dismiss, 2 clear, 3 clicked, 0 none), category id and channel id.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class NotificationActionPublisher : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : NotificationActionPublisher { __init(_i, _bb); return this }

    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    val notificationId: String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    /**
     * A missing slot gives 0, the same value that addAction drops when asked to write it.
     */
    val action: Int get() { val o = __offset(8); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    val categoryId: String? get() { val o = __offset(10); return if (o != 0) __string(o + bb_pos) else null }
    /**
     * Each of the three string getters returns null when its slot was never written or was given
     * offset 0.
     */
    val channelId: String? get() { val o = __offset(12); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsNotificationActionPublisher(_bb: ByteBuffer): NotificationActionPublisher = getRootAsNotificationActionPublisher(_bb, NotificationActionPublisher())
        fun getRootAsNotificationActionPublisher(_bb: ByteBuffer, obj: NotificationActionPublisher): NotificationActionPublisher {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Reserves five slots. All three strings must be created before this call, because the
         * builder rejects building a string while a table is open.
         */
        fun startNotificationActionPublisher(builder: FlatBufferBuilder) = builder.startTable(5)
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        /**
         * The offset must be the result of an earlier builder.createString. Passing 0 leaves the
         * id out.
         */
        fun addNotificationId(builder: FlatBufferBuilder, notificationId: Int) = builder.addOffset(1, notificationId, 0)
        /**
         * Stored as a 4-byte int in slot 2. Writing 0 stores nothing.
         */
        fun addAction(builder: FlatBufferBuilder, action: Int) = builder.addInt(2, action, 0)
        fun addCategoryId(builder: FlatBufferBuilder, categoryId: Int) = builder.addOffset(3, categoryId, 0)
        fun addChannelId(builder: FlatBufferBuilder, channelId: Int) = builder.addOffset(4, channelId, 0)
        /**
         * Closes the table opened by startNotificationActionPublisher and returns its offset for
         * builder.finish.
         */
        fun endNotificationActionPublisher(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
