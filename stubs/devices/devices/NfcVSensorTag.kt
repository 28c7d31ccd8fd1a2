/*
 * Stand-in for a device: an NFC-V (ISO 15693) sensor tag, with the system NFC service's side of
 * talking to it. Robolectric's shadows connect and close a tag technology but cannot answer
 * NfcV.transceive, which goes through that service; this object answers it. tag() is the
 * android.nfc.Tag that a discovery intent carries. The tag holds blocks of memory and answers
 * Read Single Block (0x20); any other command gets the ISO 15693 error "command not supported".
 * At the edge of the field (failsExchanges) it stays connectable but every exchange fails with an
 * I/O error.
 */
package devices

import android.nfc.ErrorCodes
import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.TagTechnology
import android.os.Bundle

class NfcVSensorTag(private val id: ByteArray, blockCount: Int = 64, blockSize: Int = 8) : INfcTag.Stub() {
    val blocks = Array(blockCount) { ByteArray(blockSize) }
    var failsExchanges = false

    /** Marked connected for NfcV up front: the shadowed connect() does not tell the Tag. */
    fun tag() = Tag(id, intArrayOf(TagTechnology.NFC_V), arrayOf(Bundle()), 1, 1L, this).apply { setConnectedTechnology(TagTechnology.NFC_V) }

    override fun transceive(nativeHandle: Int, data: ByteArray, raw: Boolean) =
        if (failsExchanges) TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
        else TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer(data))

    /** A request is flags, command, the 8-byte UID when the addressed flag (0x20) is set, block number. */
    private fun answer(request: ByteArray): ByteArray {
        if (request.size < 2 || request[1].toInt() != 0x20) return byteArrayOf(1, 0x01)
        val at = if (request[0].toInt() and 0x20 != 0) 10 else 2
        val block = request.getOrNull(at)?.let { blocks.getOrNull(it.toInt() and 0xFF) } ?: return byteArrayOf(1, 0x10)
        return byteArrayOf(0) + block
    }

    override fun isTagUpToDate(cookie: Long) = true
    override fun isPresent(nativeHandle: Int) = true
    override fun connect(nativeHandle: Int, technology: Int) = ErrorCodes.SUCCESS
    override fun reconnect(nativeHandle: Int) = ErrorCodes.SUCCESS

    // NfcV calls none of these.
    override fun getTechList(nativeHandle: Int) = intArrayOf(TagTechnology.NFC_V)
    override fun isNdef(nativeHandle: Int) = false
    override fun ndefRead(nativeHandle: Int): NdefMessage? = null
    override fun ndefWrite(nativeHandle: Int, msg: NdefMessage?) = ErrorCodes.ERROR_NOT_SUPPORTED
    override fun ndefMakeReadOnly(nativeHandle: Int) = ErrorCodes.ERROR_NOT_SUPPORTED
    override fun ndefIsWritable(nativeHandle: Int) = false
    override fun formatNdef(nativeHandle: Int, key: ByteArray?) = ErrorCodes.ERROR_NOT_SUPPORTED
    override fun rediscover(nativeHandle: Int): Tag? = null
    override fun setTimeout(technology: Int, timeout: Int) = ErrorCodes.SUCCESS
    override fun getTimeout(technology: Int) = 0
    override fun resetTimeouts() {}
    override fun canMakeReadOnly(ndefType: Int) = false
    override fun getMaxTransceiveLength(technology: Int) = 253
    override fun getExtendedLengthApdusSupported() = false
}
