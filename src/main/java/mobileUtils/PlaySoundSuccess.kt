/*
 * The success member of PlaySoundResponse: a version byte and the id of the started player,
 * which stop-sound-player takes.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

@Suppress("unused")
class PlaySoundSuccess : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : PlaySoundSuccess { __init(_i, _bb); return this }

    /**
     * Reads back as 1 when absent, and a written 1 is never stored.
     */
    val version: UByte get() { val o = __offset(4); return if (o != 0) bb.get(o + bb_pos).toUByte() else 1u }
    /**
     * Returns null when slot 1 was never written, for example when createPlaySoundSuccess got a
     * playerIdOffset of 0.
     */
    val playerId: String? get() { val o = __offset(6); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        /**
         * The player-id string must be created before this call opens the table. It is added
         * before the version byte to keep the 4-byte field aligned.
         */
        fun createPlaySoundSuccess(builder: FlatBufferBuilder, version: UByte, playerIdOffset: Int) : Int {
            builder.startTable(2)
            addPlayerId(builder, playerIdOffset)
            addVersion(builder, version)
            return endPlaySoundSuccess(builder)
        }
        fun addVersion(builder: FlatBufferBuilder, version: UByte) = builder.addByte(0, version.toByte(), 1)
        fun addPlayerId(builder: FlatBufferBuilder, playerId: Int) = builder.addOffset(1, playerId, 0)
        /**
         * Returns the offset that createPlaySoundResponse takes as its resultOffset.
         */
        fun endPlaySoundSuccess(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
