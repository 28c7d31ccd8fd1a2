/*
 * Stand-in for a device: an NFC-V (ISO 15693) sensor tag, with the system NFC service's side of
 * talking to it, which Robolectric's shadows lack (NfcV's connect and transceive go through that
 * service). tag() is the android.nfc.Tag that a discovery intent carries. The tag holds blocks of
 * memory and answers Read Single Block (0x20); any other command gets the ISO 15693 error
 * "command not supported". With present set to false it has left the field: connecting fails
 * and nothing is answered.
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

    @Volatile
    var present = true

    fun tag() = Tag(id, intArrayOf(TagTechnology.NFC_V), arrayOf(Bundle()), 1, 1L, this)

    override fun connect(nativeHandle: Int, technology: Int) = if (present) ErrorCodes.SUCCESS else ErrorCodes.ERROR_CONNECT
    override fun reconnect(nativeHandle: Int) = connect(nativeHandle, TagTechnology.NFC_V)
    override fun isPresent(nativeHandle: Int) = present

    override fun transceive(nativeHandle: Int, data: ByteArray, raw: Boolean) =
        if (present) TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer(data))
        else TransceiveResult(TransceiveResult.RESULT_TAGLOST, null)

    /** A request is flags, command, the 8-byte UID when the addressed flag (0x20) is set, block number. */
    private fun answer(request: ByteArray): ByteArray {
        if (request.size < 2 || request[1].toInt() != 0x20) return byteArrayOf(1, 0x01)
        val at = if (request[0].toInt() and 0x20 != 0) 10 else 2
        val block = request.getOrNull(at)?.let { blocks.getOrNull(it.toInt() and 0xFF) } ?: return byteArrayOf(1, 0x10)
        return byteArrayOf(0) + block
    }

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
    override fun isTagUpToDate(cookie: Long) = true
}
