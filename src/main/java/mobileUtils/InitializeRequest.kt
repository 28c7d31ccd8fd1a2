/*
 * The initialize message that the JavaScript side sends to a library: a version byte, the
 * platform, a log level, test and echo flags and the tone used for silent notifications. Absent
 * slots read back as their defaults.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
class InitializeRequest : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : InitializeRequest { __init(_i, _bb); return this }

    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /**
     * A platform of 0 equals the default, so the builder never stores it; absent and 0 read the
     * same.
     */
    val platform: UByte get() { val o = __offset(6); return if (o != 0) bb.get(o + bb_pos).toUByte() else 0u }
    /**
     * Slot 2 is a 4-byte little-endian int. A missing slot reads as 0.
     */
    val logLevel: Int get() { val o = __offset(8); return if (o != 0) bb.getInt(o + bb_pos) else 0 }
    /**
     * The flag is stored as one byte, and any nonzero byte reads as true. The same rule applies to
     * enableEcho.
     */
    val enableTesting: Boolean get() { val o = __offset(10); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    val enableEcho: Boolean get() { val o = __offset(12); return if (o != 0) 0.toByte() != bb.get(o + bb_pos) else false }
    /**
     * Returns null when slot 5 was never written, which is also what happens when a
     * silentToneUriOffset of 0 is passed in.
     */
    val silentToneUri: String? get() { val o = __offset(14); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsInitializeRequest(_bb: ByteBuffer): InitializeRequest = getRootAsInitializeRequest(_bb, InitializeRequest())
        fun getRootAsInitializeRequest(_bb: ByteBuffer, obj: InitializeRequest): InitializeRequest {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // Follows the leading 32-bit root offset from the buffer's position. The buffer is
            // switched to little-endian first, and that switch stays on the caller's buffer.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * The silent-tone string has to be created on the builder before this call opens the
         * table. Fields are added largest first: the offset, then the int, then the four 1-byte
         * fields.
         */
        fun createInitializeRequest(builder: FlatBufferBuilder, version: UByte, platform: UByte, logLevel: Int, enableTesting: Boolean, enableEcho: Boolean, silentToneUriOffset: Int) : Int {
            builder.startTable(6)
            addSilentToneUri(builder, silentToneUriOffset)
            addLogLevel(builder, logLevel)
            addEnableEcho(builder, enableEcho)
            addEnableTesting(builder, enableTesting)
            addPlatform(builder, platform)
            addVersion(builder, version)
            return endInitializeRequest(builder)
        }
        /**
         * An alternative to createInitializeRequest. After it, call any of the add functions and
         * then endInitializeRequest; six slots are reserved.
         */
        fun startInitializeRequest(builder: FlatBufferBuilder) = builder.startTable(6)
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addPlatform(builder: FlatBufferBuilder, platform: UByte) = builder.addByte(1, platform.toByte(), 0)
        fun addLogLevel(builder: FlatBufferBuilder, logLevel: Int) = builder.addInt(2, logLevel, 0)
        fun addEnableTesting(builder: FlatBufferBuilder, enableTesting: Boolean) = builder.addBoolean(3, enableTesting, false)
        fun addEnableEcho(builder: FlatBufferBuilder, enableEcho: Boolean) = builder.addBoolean(4, enableEcho, false)
        /**
         * An offset of 0 equals the default and is skipped, so the URI reads back as null.
         */
        fun addSilentToneUri(builder: FlatBufferBuilder, silentToneUri: Int) = builder.addOffset(5, silentToneUri, 0)
        /**
         * endTable writes the vtable and returns this table's offset. That offset is what
         * builder.finish or a parent table takes.
         */
        fun endInitializeRequest(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
