/*
 * The stop-sound-player request: the player id that play-sound answered.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a table with one string field in slot 0.
 */
@Suppress("unused")
class StopSoundPlayer : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : StopSoundPlayer { __init(_i, _bb); return this }

    /**
     * __string follows the stored offset to a length-prefixed UTF-8 string and decodes a new
     * String on each call. It returns null when the field is absent.
     */
    val playerId: String? get() { val o = __offset(4); return if (o != 0) __string(o + bb_pos) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsStopSoundPlayer(_bb: ByteBuffer): StopSoundPlayer = getRootAsStopSoundPlayer(_bb, StopSoundPlayer())
        fun getRootAsStopSoundPlayer(_bb: ByteBuffer, obj: StopSoundPlayer): StopSoundPlayer {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        /**
         * Opens a table with one slot. addPlayerId and endStopSoundPlayer must follow before any
         * other object is built.
         */
        fun startStopSoundPlayer(builder: FlatBufferBuilder) = builder.startTable(1)
        /**
         * playerId is the offset returned by builder.createString, made before
         * startStopSoundPlayer. Passing 0 omits the field, and the getter then returns null.
         */
        fun addPlayerId(builder: FlatBufferBuilder, playerId: Int) = builder.addOffset(0, playerId, 0)
        fun endStopSoundPlayer(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
