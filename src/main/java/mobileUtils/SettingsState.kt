/*
 * A snapshot of device settings. Each setting is an optional boolean byte (0 = not set, 1 = true,
 * 3 = false), followed by a vector of NotificationSettingState tables, one per channel.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a settings table in place from a ByteBuffer, and builds one through the companion
 * functions. One instance can be pointed at another table with __assign, so a loop can reuse it
 * instead of allocating a new reader each time.
 */
@Suppress("unused")
class SettingsState : Table() {
    /**
     * __reset stores the buffer and the table's absolute start in bb and bb_pos, and every getter
     * reads relative to them.
     */
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    /**
     * Returns the same instance re-pointed. Any earlier reference to it now reads the new table.
     */
    fun __assign(_i: Int, _bb: ByteBuffer) : SettingsState { __init(_i, _bb); return this }

    /**
     * __offset(4) looks up vtable slot 0 and returns 0 when the field was not written. The getter
     * then returns 0, so an absent field and a written 0 read alike.
     */
    val isBluetoothEnabled: Byte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos) else 0 }
    /**
     * Vtable entries are 2 bytes each after a 4-byte header, so field n sits at 4 + 2n. Here 6 is
     * slot 1, the index addIsMediaVolumeMuted writes, and the getters below continue up to 16 for
     * slot 6.
     */
    val isMediaVolumeMuted: Byte get() { val o = __offset(6); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val isBatteryOptimazationEnabled: Byte get() { val o = __offset(8); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val isNfcEnabled: Byte get() { val o = __offset(10); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val isNetworkConnected: Byte get() { val o = __offset(12); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val canOverRideDnd: Byte get() { val o = __offset(14); return if (o != 0) bb.get(o + bb_pos) else 0 }
    val canScheduleExactAlarms: Byte get() { val o = __offset(16); return if (o != 0) bb.get(o + bb_pos) else 0 }
    /**
     * Allocates a new NotificationSettingState on every call. In a loop, use the two-argument form
     * with one reused object.
     */
    fun notificationSettings(j: Int): NotificationSettingState? = notificationSettings(NotificationSettingState(), j)
    /**
     * __vector(o) gives the start of the elements. Each element is a 4-byte offset, so element j
     * is read at +j*4; for example, j = 2 reads bytes 8 to 11. __indirect then follows that offset
     * to the table. Callers keep j in 0 until notificationSettingsLength.
     */
    fun notificationSettings(obj: NotificationSettingState, j: Int): NotificationSettingState? { val o = __offset(18); return if (o != 0) obj.__assign(__indirect(__vector(o) + j * 4), bb) else null }
    /**
     * Returns 0 when the vector is absent, so a loop over 0 until this length runs no times.
     */
    val notificationSettingsLength: Int get() { val o = __offset(18); return if (o != 0) __vector_len(o) else 0 }
    companion object {
        /**
         * The body does no work. The call only resolves against a flatbuffers runtime that defines
         * this constant method.
         */
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsSettingsState(_bb: ByteBuffer): SettingsState = getRootAsSettingsState(_bb, SettingsState())
        /**
         * Sets little-endian order on the caller's buffer. The int at position() is the root
         * table's offset from that position: position 0 with a stored 12 puts the table at byte
         * 12.
         */
        fun getRootAsSettingsState(_bb: ByteBuffer, obj: SettingsState): SettingsState {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * notificationSettings must be a vector offset finished before this call, because nothing
         * else can be built while the table is open. Passing 0 leaves the field out, and
         * notificationSettingsLength then reads 0. The 4-byte offset is added before the single
         * bytes.
         */
        fun createSettingsState(builder: FlatBufferBuilder, isBluetoothEnabled: Byte, isMediaVolumeMuted: Byte, isBatteryOptimazationEnabled: Byte, isNfcEnabled: Byte, isNetworkConnected: Byte, canOverRideDnd: Byte, canScheduleExactAlarms: Byte, notificationSettings: Int) : Int {
            // 8 is the slot count, indices 0 to 7, and it must cover the highest index used by the
            // add functions.
            builder.startTable(8)
            addNotificationSettings(builder, notificationSettings)
            addCanScheduleExactAlarms(builder, canScheduleExactAlarms)
            addCanOverRideDnd(builder, canOverRideDnd)
            addIsNetworkConnected(builder, isNetworkConnected)
            addIsNfcEnabled(builder, isNfcEnabled)
            addIsBatteryOptimazationEnabled(builder, isBatteryOptimazationEnabled)
            addIsMediaVolumeMuted(builder, isMediaVolumeMuted)
            addIsBluetoothEnabled(builder, isBluetoothEnabled)
            return endSettingsState(builder)
        }
        /**
         * With default 0, addByte does not store a 0 unless the builder forces defaults. Reading
         * it back takes the absent path, which returns 0.
         */
        fun addIsBluetoothEnabled(builder: FlatBufferBuilder, isBluetoothEnabled: Byte) = builder.addByte(0, isBluetoothEnabled, 0)
        fun addIsMediaVolumeMuted(builder: FlatBufferBuilder, isMediaVolumeMuted: Byte) = builder.addByte(1, isMediaVolumeMuted, 0)
        fun addIsBatteryOptimazationEnabled(builder: FlatBufferBuilder, isBatteryOptimazationEnabled: Byte) = builder.addByte(2, isBatteryOptimazationEnabled, 0)
        fun addIsNfcEnabled(builder: FlatBufferBuilder, isNfcEnabled: Byte) = builder.addByte(3, isNfcEnabled, 0)
        fun addIsNetworkConnected(builder: FlatBufferBuilder, isNetworkConnected: Byte) = builder.addByte(4, isNetworkConnected, 0)
        fun addCanOverRideDnd(builder: FlatBufferBuilder, canOverRideDnd: Byte) = builder.addByte(5, canOverRideDnd, 0)
        fun addCanScheduleExactAlarms(builder: FlatBufferBuilder, canScheduleExactAlarms: Byte) = builder.addByte(6, canScheduleExactAlarms, 0)
        /**
         * An offset of 0 equals the default and is skipped, so the field reads as absent.
         */
        fun addNotificationSettings(builder: FlatBufferBuilder, notificationSettings: Int) = builder.addOffset(7, notificationSettings, 0)
        /**
         * Offsets are added last to first because the builder writes backward, so data[0] becomes
         * element 0. Each element is 4 bytes with 4-byte alignment. An empty array gives a vector
         * of length 0.
         */
        fun createNotificationSettingsVector(builder: FlatBufferBuilder, data: IntArray) : Int {
            builder.startVector(4, data.size, 4)
            for (i in data.size - 1 downTo 0) {
                builder.addOffset(data[i])
            }
            return builder.endVector()
        }
        /**
         * endTable writes the vtable and returns the table's offset, which goes to finish or into
         * a parent table.
         */
        fun endSettingsState(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
