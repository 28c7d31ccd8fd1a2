/*
 * Wraps a single PresentNotification as the only field of an outer FlatBuffers table. A reader
 * gets the root with getRootAsPromoteForegroundService and follows notification into the nested
 * table in the same buffer. A writer must end the PresentNotification table first and then pass
 * its offset to createPromoteForegroundService.
 */
package mobileUtils

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * FlatBuffers table wrapping a single [PresentNotification].
 */
@Suppress("unused")
class PromoteForegroundService : Table() {
    fun __init(_i: Int, _bb: ByteBuffer) { __reset(_i, _bb) }
    fun __assign(_i: Int, _bb: ByteBuffer) : PromoteForegroundService { __init(_i, _bb); return this }

    val notification: PresentNotification? get() = notification(PresentNotification())
    /**
     * Slot 0 sits at vtable offset 4; the passed obj is rebound to the nested table rather than
     * newly allocated.
     */
    fun notification(obj: PresentNotification): PresentNotification? { val o = __offset(4); return if (o != 0) obj.__assign(__indirect(o + bb_pos), bb) else null }
    companion object {
        fun validateVersion() = Constants.FLATBUFFERS_23_5_26()
        fun getRootAsPromoteForegroundService(_bb: ByteBuffer): PromoteForegroundService = getRootAsPromoteForegroundService(_bb, PromoteForegroundService())
        fun getRootAsPromoteForegroundService(_bb: ByteBuffer, obj: PromoteForegroundService): PromoteForegroundService {
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            // The root offset read here is relative to the buffer's current position, so the table
            // can start anywhere after it.
            return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
        }
        fun createPromoteForegroundService(builder: FlatBufferBuilder, notificationOffset: Int) : Int {
            builder.startTable(1)
            addNotification(builder, notificationOffset)
            return endPromoteForegroundService(builder)
        }
        fun startPromoteForegroundService(builder: FlatBufferBuilder) = builder.startTable(1)
        /**
         * Passing 0 omits the field, so notification then reads as null.
         */
        fun addNotification(builder: FlatBufferBuilder, notification: Int) = builder.addOffset(0, notification, 0)
        fun endPromoteForegroundService(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
