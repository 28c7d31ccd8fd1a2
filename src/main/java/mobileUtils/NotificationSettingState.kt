/*
 * One notification channel's settings inside a SettingsState: the channel name and five optional
 * boolean bytes (0 = not set, 1 = true, 3 = false).
 */
package mobileUtils

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * Has no getRoot or validateVersion, so it is only read through a parent table that points at it.
 */
@Suppress("unused")
class NotificationSettingState : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : NotificationSettingState { __init(_i, _bb); return this }

    /**
     * Slot 0 holds an offset to the name string. It returns null when that slot was never written.
     */
    val name: String? get() { val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null }
    /**
     * Returns the raw byte, and absent reads as 0. The builder omits 0, so a not-set value takes
     * no space. The four getters below follow the same rule.
     */
    val enabled: Byte get() { val o = __offset(6); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val isBannerDisplayEnabled: Byte get() { val o = __offset(8); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val lockScreenDisplayEnabled: Byte get() { val o = __offset(10); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val canBypassDnd: Byte get() { val o = __offset(12); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val isSoundEnabled: Byte get() { val o = __offset(14); return if (o != 0) bb.get(o + bb_pos) else 0 }
    companion object {
        /**
         * The name string must be created before this call. The offset is added first and the five
         * bytes after it. Since the bytes are all 1 byte wide, their order does not change the
         * padding.
         */
        fun createNotificationSettingState(builder: FlatBufferBuilder, name_: Int, enabled: Byte, isBannerDisplayEnabled: Byte, lockScreenDisplayEnabled: Byte, canBypassDnd: Byte, isSoundEnabled: Byte) : Int {
            builder.startTable(6)
            addName(builder, name_)
            addIsSoundEnabled(builder, isSoundEnabled)
            addCanBypassDnd(builder, canBypassDnd)
            addLockScreenDisplayEnabled(builder, lockScreenDisplayEnabled)
            addIsBannerDisplayEnabled(builder, isBannerDisplayEnabled)
            addEnabled(builder, enabled)
            return endNotificationSettingState(builder)
        }
        fun addName(builder: FlatBufferBuilder, name: Int) = builder.addOffset(0, name, 0)
        /**
         * A value of 0 equals the default and is dropped. Only 1 or 3 ends up in the buffer.
         */
        fun addEnabled(builder: FlatBufferBuilder, enabled: Byte) = builder.addByte(1, enabled, 0)
        fun addIsBannerDisplayEnabled(builder: FlatBufferBuilder, isBannerDisplayEnabled: Byte) = builder.addByte(2, isBannerDisplayEnabled, 0)
        fun addLockScreenDisplayEnabled(builder: FlatBufferBuilder, lockScreenDisplayEnabled: Byte) = builder.addByte(3, lockScreenDisplayEnabled, 0)
        fun addCanBypassDnd(builder: FlatBufferBuilder, canBypassDnd: Byte) = builder.addByte(4, canBypassDnd, 0)
        fun addIsSoundEnabled(builder: FlatBufferBuilder, isSoundEnabled: Byte) = builder.addByte(5, isSoundEnabled, 0)
        /**
         * Returns the offset that a parent table stores to reach this entry.
         */
        fun endNotificationSettingState(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
