@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package kotlinx.coroutines.flow.internal

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import support.CharCursor
import support.ReflectionCache
import support.SymbolCursor
import java.lang.reflect.Method
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.LongBuffer
import java.util.Locale

class TransformLatestCollector<T, R> internal constructor(
    private val previousFlow: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val latest: ChannelFlowTransformLatest<T, R>,
    private val collector: FlowCollector<R>
) : FlowCollector<T> {

    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override suspend fun emit(value: T) {
        val previousFlowJob = previousFlow.element
        if (previousFlowJob != null) {
            previousFlowJob.cancel(ChildCancelledException())
            previousFlowJob.join()
        }
        previousFlow.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            latest.transform.invoke(collector, value)
        }
    }

    companion object {
        private var iteration: Int = 0
        private var tokenState: Int = 1
        private val nameBytes: ByteArray = byteArrayOf()
        private const val nameBase: Int = 161
        private var frameIndex: Int = 0
        private var boundary: Int = 1
        private var keyLong: Long = 8477038130302690155L
        private var keyInt: Int = 673325931
        private var keyChar: Char = '\u9680'
        private var charKey: Int = 1379957574

        private fun decryptChars(offset: Int, shiftKey: Int, encoded: CharArray, length: Int, reverseFlag: Boolean, result: Array<Any?>) {
            val cursor = CharCursor()
            var buf = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val step = iteration + 7
                tokenState = step % 128
                cursor.current = encoded[cursor.index]
                buf[cursor.index] = (cursor.current.code + offset).toChar()
                buf[cursor.index] = (buf[cursor.index].code - (charKey.toLong() xor 0xf4d1012252407b4aUL.toLong()).toInt()).toChar()
                cursor.index++
            }
            if (shiftKey > 0) {
                cursor.offset = shiftKey
                val rotated = CharArray(length)
                System.arraycopy(buf, 0, rotated, 0, length)
                System.arraycopy(rotated, 0, buf, length - cursor.offset, cursor.offset)
                System.arraycopy(rotated, cursor.offset, buf, 0, length - cursor.offset)
            }
            if (reverseFlag) {
                val reverseStep = iteration + 71
                tokenState = reverseStep % 128
                val reversed: CharArray
                if (reverseStep % 2 == 0) {
                    reversed = CharArray(length)
                    cursor.index = 1
                } else {
                    reversed = CharArray(length)
                    cursor.index = 0
                }
                while (cursor.index < length) {
                    val innerStep = iteration + 81
                    tokenState = innerStep % 128
                    val next: Int
                    if (innerStep % 2 == 0) {
                        reversed[cursor.index] = buf[length shl cursor.index]
                        next = cursor.index ushr 1
                    } else {
                        reversed[cursor.index] = buf[length - cursor.index - 1]
                        next = cursor.index + 1
                    }
                    cursor.index = next
                }
                buf = reversed
            }
            val text = String(buf)
            val finalStep = iteration + 43
            tokenState = finalStep % 128
            if (finalStep % 2 == 0) {
                val trap = 68 / 0
                result[0] = text
                return
            }
            result[0] = text
        }

        private fun decryptWithKeys(markerChar: Char, markerOffset: Int, firstKey: CharArray, secondKey: CharArray, payload: CharArray, result: Array<Any?>) {
            val cursor = SymbolCursor()
            val k1 = firstKey.copyOf()
            val k2 = secondKey.copyOf()
            k1[0] = (k1[0].code xor markerChar.code).toChar()
            k2[2] = k2[2].code.plus(markerOffset).toChar()
            val out = CharArray(payload.size)
            cursor.index = 0
            while (cursor.index < payload.size) {
                val step = iteration + 35
                tokenState = step % 128
                val keyIndex = (cursor.index + 2) % 4
                val carryIndex = (cursor.index + 3) % 4
                cursor.symbol = ((k1[cursor.index % 4].code * 32718 + k2[keyIndex].code) % 65535).toChar()
                k2[carryIndex] = ((k1[carryIndex].code * 32718 + k2[keyIndex].code) / 65535).toChar()
                k1[carryIndex] = cursor.symbol
                val position = cursor.index
                val encodedChar = payload[cursor.index]
                out[position] = ((k1[carryIndex].code xor encodedChar.code).toLong()
                        xor (keyLong xor 0x75a47d442822236bL)
                        xor (keyInt.toLong() xor 0x75a47d442822236bL).toInt().toLong()
                        xor (keyChar.code.toLong() xor 0x75a47d442822236bL).toInt().toChar().code.toLong()).toInt().toChar()
                cursor.index++
                val backStep = tokenState + 43
                iteration = backStep % 128
            }
            result[0] = String(out)
        }

        /**
         * Returns three single-element int arrays: the echoed [scanMask], a status value derived
         * from it and a token scrambled from [rotation].
         */
        @JvmStatic
        fun probeDevice(context: Context?, fileNames: Array<String>, scanMask: Int, runtime: Int, rotation: Int): Array<Any?> {
            val remainder = 2 % 2
            val entryStep = (boundary xor 0x3f) + ((boundary and 0x3f) shl 1)
            val entryFrame = entryStep % 128
            frameIndex = entryFrame
            val entryParity = entryStep % 2
            val exitStep = (entryFrame and 0x77) + (entryFrame or 0x77)
            boundary = exitStep % 128
            val exitParity = exitStep % 2
            val result: Array<Any?>
            if (context == null) {
                result = arrayOf(IntArray(1), IntArray(1), IntArray(1))
                val nullStep = (entryFrame xor 0x7d) + ((entryFrame and 0x7d) shl 1)
                val nullFrame = nullStep % 128
                boundary = nullFrame
                val nullParity = nullStep % 2
                (result[0] as IntArray)[0] = scanMask
                (result[1] as IntArray)[0] = scanMask
                val notMask = scanMask.inv()
                val base = -1906987402 + ((0x5dcefdf3 or scanMask).inv() or 0x98aec43) * -756 + (0x5dcefdf3 or notMask) * 756
                val notRotation = rotation.inv()
                val rotationMix = ((notRotation and base) or (notRotation xor base)).inv()
                val maskMix = ((notMask and base) or (notMask xor base)).inv()
                val weighted = base * -711 + rotation * 713 + ((maskMix and rotationMix) or (rotationMix xor maskMix)) * -712
                val eitherInverted = (notRotation xor notMask) or (notRotation and notMask)
                val rotationOrBase = rotation or base
                val frameStep = (nullFrame xor 0x31) + ((nullFrame and 0x31) shl 1)
                frameIndex = frameStep % 128
                val frameParity = frameStep % 2
                val correction = -(-(-712 * (((scanMask and rotationOrBase) or (rotationOrBase xor scanMask)).inv() or ((eitherInverted and base) or (eitherInverted xor base)).inv())))
                val partial = (weighted xor correction) + ((weighted and correction) shl 1)
                val adjustment = -(-((((notMask xor base) or (notMask and base)).inv() or notRotation) * 712))
                val seed = (partial xor adjustment) + ((adjustment and partial) shl 1)
                val shifted = seed shl 13
                val scrambled = (shifted or seed) and (seed and shifted).inv()
                val tail = scrambled ushr 17
                val mixed = (scrambled.inv() and tail) or (tail.inv() and scrambled)
                (result[2] as IntArray)[0] = mixed xor (mixed shl 5)
            } else {
                val notMask = scanMask.inv()
                if (fileNames.size != 0) {
                    val length = fileNames.size
                    val buffers = arrayOfNulls<LongBuffer>(length)
                    for (index in fileNames.indices) {
                        val hash = fileNames[index].lowercase(Locale.getDefault())
                        val metaState = -KeyEvent.normalizeMetaState(0)
                        val notMeta = metaState.inv()
                        val metaMasked = (notMeta and 0x4e31.inv()) or (notMeta xor 0x4e31.inv())
                        val metaCombined = ((metaMasked xor notMask) or (metaMasked and notMask)).inv()
                        val maskCleared = (scanMask or 0x4e31).inv()
                        val metaSum = metaState * -519 + 10428857 - (((metaCombined xor maskCleared) or (maskCleared and metaCombined)) * 520).inv() - 1
                        val loopStep = boundary + 21
                        frameIndex = loopStep % 128
                        val loopParity = loopStep % 2
                        val maskInverted = ((0x4e31.inv() xor notMask) or (0x4e31.inv() and notMask)).inv()
                        val metaOrMask = (metaState xor scanMask) or (metaState and scanMask)
                        val metaOrMaskInverted = metaOrMask.inv()
                        val metaCorrection = -(-(-1040 * ((maskInverted xor metaOrMaskInverted) or (metaOrMaskInverted and maskInverted))))
                        val metaTotal = (metaSum and metaCorrection) + (metaCorrection or metaSum)
                        val metaOverlap = ((notMeta xor notMask) or (notMeta and notMask)).inv() or ((0x4e31.inv() xor metaState) or (0x4e31.inv() and metaState)).inv()
                        val metaAdjustment = -(-(((metaOverlap and metaOrMaskInverted) or (metaOverlap xor metaOrMaskInverted)) * 520))
                        val separatorKey = ((metaTotal xor metaAdjustment) + ((metaAdjustment and metaTotal) shl 1)).toChar()
                        val alpha = Color.alpha(0)
                        val alphaBase = alpha * 624 - -574641810
                        val alphaMixed = (0xf769777e.toInt() xor alpha) or (0xf769777e.toInt() and alpha)
                        val alphaTerm = ((alphaMixed xor scanMask) or (alphaMixed and scanMask)).inv() * 623
                        val alphaSum = (alphaBase and alphaTerm) + (alphaBase or alphaTerm)
                        val notAlpha = alpha.inv()
                        val currentBoundary = boundary
                        val alphaStep = (currentBoundary xor 0x47) + ((currentBoundary and 0x47) shl 1)
                        frameIndex = alphaStep % 128
                        val alphaParity = alphaStep % 2
                        val alphaCorrection = -(-(-623 * (((notAlpha and 0x8968881) or (notAlpha xor 0x8968881)).inv() or notMask)))
                        val alphaCleared = ((0xf769777e.toInt() and alpha) or (0xf769777e.toInt() xor alpha)).inv()
                        val maskClearedByKey = (0xf769777e.toInt() or scanMask).inv()
                        val alphaUnion = (alphaCleared xor maskClearedByKey) or (alphaCleared and maskClearedByKey)
                        val neither = (alpha or scanMask).inv()
                        val separatorChars = charArrayOf()
                        val separatorKeys = charArrayOf()
                        val separatorPayload = charArrayOf('\u58f9')
                        val separatorResult = arrayOfNulls<Any>(1)
                        decryptWithKeys(separatorKey, ((alphaSum or alphaCorrection) shl 1) - (alphaSum xor alphaCorrection) + ((alphaUnion and neither) or (alphaUnion xor neither)) * 623, separatorChars, separatorKeys, separatorPayload, separatorResult)
                        val digits = hash.replace(Regex(separatorResult[0] as String), "")
                        val low = BigInteger(digits.substring(16, 32), 16).toLong()
                        val high = BigInteger(digits.substring(0, 16), 16).toLong()
                        val digitCount = digits.length
                        if (digitCount != 32) {
                            if (digitCount != 64) {
                                val flipped = (scanMask and 3.inv()) or (notMask and 3)
                                val lengthResult = arrayOfNulls<Any>(3)
                                val echo = IntArray(1)
                                lengthResult[0] = echo
                                val status = IntArray(1)
                                lengthResult[1] = status
                                val errorStep = frameIndex + 45
                                boundary = errorStep % 128
                                val weight: Int
                                if (errorStep % 2 == 0) {
                                    lengthResult[2] = IntArray(1)
                                    weight = 125
                                } else {
                                    lengthResult[2] = IntArray(1)
                                    weight = 16
                                }
                                echo[0] = scanMask
                                status[0] = flipped
                                val base = -74185050 + ((scanMask or 0x1d68ae46).inv() or 0xb60ec40f.toInt()) * -668 + (0x1d68ae46 or (0xb60ec40f.toInt() or scanMask).inv()) * 1336 + (0xbf6eee4f.toInt() or scanMask) * 668
                                val weighted = weight * -1975
                                val scaled = -(-(base * 989))
                                val sum = (weighted xor scaled) + ((weighted and scaled) shl 1)
                                val notWeight = weight.inv()
                                var weightCleared = ((notWeight and base) or (notWeight xor base)).inv()
                                val maskTerm = ((scanMask xor weightCleared) or (scanMask and weightCleared)) * 988
                                val total = (sum and maskTerm) + (maskTerm or sum)
                                var notBase = base.inv()
                                val baseOrWeight = (notBase xor weight) or (notBase and weight)
                                val highCleared = (0xf7ffffdf.toInt() or scanMask).inv()
                                val maskKeyed = (notMask xor 0x1ac94079) or (notMask and 0x1ac94079)
                                val maskKeyedCleared = ((maskKeyed and 0x6c0034a6) or (maskKeyed xor 0x6c0034a6)).inv()
                                val leftTerm = -(-(((highCleared and maskKeyedCleared) or (highCleared xor maskKeyedCleared)) * -318))
                                val left = (0x690cc505 xor leftTerm) + ((leftTerm and 0x690cc505) shl 1) + (((0x1ac94079 xor scanMask) or (0x1ac94079 and scanMask)).inv() or 0x64003486) * -318
                                val rightCleared = ((0xe536bf86.toInt() and scanMask) or (0xe536bf86.toInt() xor scanMask)).inv()
                                val right = -(-(((rightCleared and 0x93ffcb59.toInt()) or (0x93ffcb59.toInt() xor rightCleared)) * 318))
                                val lowCleared = ((0x62a51e87 xor scanMask) or (0x62a51e87 and scanMask)).inv()
                                val midCleared = (0x3e2a4a13 or scanMask).inv()
                                val lowerBound = -870279086 - (-(-(((lowCleared and 0x1c0a4010) or (0x1c0a4010 xor lowCleared)) * 336))).inv() + ((0x40851484 xor midCleared) or (0x40851484 and midCleared)) * -168
                                val upperBound = -(-((0x62a51e87 or (0x3e2a4a13 or notMask).inv()) * 168))
                                val reduced: Int
                                if ((left xor right) + ((right and left) shl 1) > (lowerBound and upperBound) + (upperBound or lowerBound)) {
                                    val notUnion = baseOrWeight.inv()
                                    val maskWeightCleared = ((notMask xor weight) or (notMask and weight)).inv()
                                    reduced = total % (((notUnion and maskWeightCleared) or (notUnion xor maskWeightCleared)) * -1976)
                                    val notWeightAgain = weight.inv()
                                    weightCleared = ((notWeightAgain and base) or (notWeightAgain xor base)).inv()
                                    notBase = base.inv()
                                } else {
                                    val notUnion = baseOrWeight.inv()
                                    val maskWeightCleared = ((weight and notMask) or (notMask xor weight)).inv()
                                    reduced = total + ((notUnion and maskWeightCleared) or (notUnion xor maskWeightCleared)) * -1976
                                }
                                val maskBaseCleared = ((scanMask and notBase) or (notBase xor scanMask)).inv()
                                val finalTerm = 988 * ((weightCleared and maskBaseCleared) or (weightCleared xor maskBaseCleared) or ((notMask xor base) or (notMask and base)).inv())
                                val seed = rotation - ((reduced and finalTerm) + (finalTerm or reduced)).inv() - 1
                                val shifted = seed shl 13
                                val scrambled = (seed.inv() and shifted) or (shifted.inv() and seed)
                                val tail = scrambled ushr 17
                                val mixed = (scrambled.inv() and tail) or (tail.inv() and scrambled)
                                val spread = mixed shl 5
                                val token = (mixed.inv() and spread) or (spread.inv() and mixed)
                                (lengthResult[2] as IntArray)[0] = token
                                return lengthResult
                            }
                            val third = BigInteger(digits.substring(32, 48), 16).toLong()
                            val fourth = BigInteger(digits.substring(48), 16).toLong()
                            buffers[index] = LongBuffer.allocate(4).put(high).put(low).put(third).put(fourth)
                        } else {
                            buffers[index] = LongBuffer.allocate(2).put(high).put(low)
                        }
                    }
                    try {
                        if (context == null) {
                            val deadResult = arrayOfNulls<Any>(3)
                            val echo = IntArray(1)
                            deadResult[0] = echo
                            val status = IntArray(1)
                            deadResult[1] = status
                            val token = IntArray(1)
                            deadResult[2] = token
                            echo[0] = scanMask
                            status[0] = scanMask
                            val base = ((0xc21ec2af.toInt() or notMask).inv() or 0x14811110 or (0x2978ace6 or notMask).inv()) * -397 + 1096444104 + (0x149991b6 or scanMask) * 397
                            val scaled = base * 868
                            val allBitsCleared = (notMask or (-1 xor notMask)).inv()
                            val notBase = base.inv()
                            val neither = ((notMask and notBase) or (notBase xor notMask)).inv()
                            val neitherTerm = -(-(((neither and allBitsCleared) or (allBitsCleared xor neither)) * -867))
                            val baseCleared = ((-1 xor notBase) or notBase).inv()
                            val maskBaseCleared = ((notBase xor scanMask) or (notBase and scanMask)).inv()
                            val baseFilled = (-1 xor base) or base
                            val filledCleared = ((baseFilled and scanMask) or (baseFilled xor scanMask)).inv()
                            val bothCleared = (notBase or scanMask).inv()
                            val combined = (scaled xor neitherTerm) + ((neitherTerm and scaled) shl 1) - (((baseCleared and maskBaseCleared) or (baseCleared xor maskBaseCleared)) * -1734).inv() - 1 + ((bothCleared and filledCleared) or (filledCleared xor bothCleared)) * 867
                            val seed = (rotation xor combined) + ((rotation and combined) shl 1)
                            val scrambled = seed xor (seed shl 13)
                            val tail = scrambled ushr 17
                            val mixed = (scrambled or tail) and (scrambled and tail).inv()
                            val spread = mixed shl 5
                            token[0] = (mixed or spread) and (mixed and spread).inv()
                            return deadResult
                        }
                        val hashes = arrayOfNulls<ByteArray>(length)
                        var bufferIndex = 0
                        var hashCount = 0
                        while (bufferIndex < length) {
                            val buffer = buffers[bufferIndex]!!
                            val isLong: Int
                            if (buffer.capacity() == 4) {
                                val step = boundary + 57
                                frameIndex = step % 128
                                val parity = step % 2
                                isLong = 1
                            } else {
                                isLong = 0
                            }
                            if ((isLong xor 1) == 0) {
                                val digestBuffer = ByteBuffer.allocate(32)
                                val digestLongs = digestBuffer.asLongBuffer()
                                val expectedLongs = buffer.array()
                                val expectedCount = expectedLongs.size
                                var longIndex = 0
                                while (longIndex < expectedCount) {
                                    digestLongs.put(expectedLongs[longIndex])
                                    val step = frameIndex + 125
                                    boundary = step % 128
                                    val parity = step % 2
                                    longIndex++
                                }
                                val countStep = ((hashCount or 0xffffffae.toInt()) shl 1) - (hashCount xor 0xffffffae.toInt())
                                val nextCount = (countStep xor 0x53) + ((countStep and 0x53) shl 1)
                                val digestBytes = digestBuffer.array()
                                val currentBoundary = boundary
                                val storeStep = (currentBoundary xor 0x11) + ((0x11 and currentBoundary) shl 1)
                                frameIndex = storeStep % 128
                                val storeParity = storeStep % 2
                                hashes[hashCount] = digestBytes
                                hashCount = nextCount
                            }
                            val indexStep = (bufferIndex and 0x64.inv()) + (bufferIndex or 0xffffff9b.toInt())
                            bufferIndex = ((indexStep or 0x66) shl 1) - (indexStep xor 0x66)
                        }
                        if (hashCount > 0) {
                            val now = System.currentTimeMillis().toInt()
                            val timeKey = (now or 0x1476e95c) and (now and 0x1476e95c).inv()
                            val challenge = (scanMask and timeKey).inv() and (scanMask or timeKey)
                            val arguments = arrayOfNulls<Any>(3)
                            arguments[2] = hashCount
                            arguments[1] = hashes
                            arguments[0] = challenge
                            var method = ReflectionCache.lookup(837376880)
                            if (method == null) {
                                val nameKey = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                                val nameLength = TextUtils.indexOf("", '0') + 13
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val nameShift = 320 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                                val first = nameBytes[2]
                                val firstCopy = first
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeName((first + 1).toByte().toShort(), firstCopy, (firstCopy + 1).toByte().toShort(), nameResult)
                                method = ReflectionCache.create(nameKey, nameLength, nameShift, -983978844, false, nameResult[0] as String, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Array<ByteArray>::class.java, Int::class.javaPrimitiveType))
                            }
                            val answer = (method as Method).invoke(null, *arguments) as Long
                            val foldBase = -1286859340L
                            val factor = -494L
                            val allBits = -1L
                            val weight = 495L
                            val maskFilled = (scanMask.toLong() xor allBits) or foldBase
                            val folded = factor * foldBase + factor * answer + -495 * ((foldBase or answer) xor allBits) + weight * maskFilled + weight * ((allBits xor maskFilled) or (((answer xor allBits) or (foldBase xor allBits)) xor allBits)) + 1372593049
                            val highKeyCleared = (0x9e1bf1a9.toInt() or notMask).inv()
                            val highWord = (folded shr 32).toInt() and (184278090 + ((0x61e40e56 or scanMask).inv() or (0xb78e6401.toInt() or notMask).inv() or highKeyCleared) * -516 + ((0x69f59ffe or scanMask).inv() or (0xde7bfbff.toInt() or notMask).inv()) * 516 + (0x21840400 or highKeyCleared) * 516)
                            val lowWord = folded.toInt() and (1277696986 + (0xf61815f8.toInt() or notMask).inv() * 979 + (0xa06dc04e.toInt() or scanMask) * -979 + ((0xf61815f8.toInt() or scanMask).inv() or (0xa06dc04e.toInt() or notMask).inv()) * 979)
                            val joined = ((lowWord and highWord) or (highWord xor lowWord)).toLong().toInt()
                            val verdict = (joined.inv() and timeKey) or (timeKey.inv() and joined)
                            if ((runtime and 1) == 1 && (verdict xor scanMask) == 15) {
                                val verdictResult = arrayOfNulls<Any>(3)
                                val echo = IntArray(1)
                                verdictResult[0] = echo
                                val status = IntArray(1)
                                verdictResult[1] = status
                                val token = IntArray(1)
                                verdictResult[2] = token
                                val currentFrame = frameIndex
                                val reportStep = currentFrame + 9
                                boundary = reportStep % 128
                                val reportParity = reportStep % 2
                                echo[0] = scanMask
                                status[0] = verdict
                                val keyCleared = (0x3dd91b5b or notMask).inv()
                                val base = 1767119926 + ((0xc226e4a4.toInt() or scanMask).inv() or (0x2980cedb or notMask).inv() or keyCleared) * -516 + ((0xd67ff5a4.toInt() or scanMask).inv() or (0xffff3b7f.toInt() or notMask).inv()) * 516 + (0xc480 or keyCleared) * 516
                                val scaled = base * -919
                                val shiftedBase = ((0xffffc690.toInt() or scaled) shl 1) - (scaled xor 0xffffc690.toInt())
                                val secondStep = (currentFrame and 0x65) + (currentFrame or 0x65)
                                boundary = secondStep % 128
                                val secondParity = secondStep % 2
                                val notBase = base.inv()
                                val baseFlagged = (0x10.inv() xor notBase) or (0x10.inv() and notBase)
                                val baseOrMaskInverted = (notBase xor notMask) or (notBase and notMask)
                                val flagTerm = 920 * (((baseFlagged and scanMask) or (baseFlagged xor scanMask)).inv() or ((baseOrMaskInverted and 0x10) or (baseOrMaskInverted xor 0x10)).inv())
                                val flagged = ((shiftedBase or flagTerm) shl 1) - (shiftedBase xor flagTerm)
                                val thirdStep = currentFrame + 115
                                boundary = thirdStep % 128
                                val thirdParity = thirdStep % 2
                                val adjusted: Int
                                val crossXor: Int
                                val crossAnd: Int
                                if (thirdParity == 0) {
                                    val baseCleared = (notBase or 0x10.inv()).inv()
                                    val maskCleared = ((0x10.inv() xor notMask) or (0x10.inv() and notMask)).inv()
                                    val negated = -((baseCleared and maskCleared) or (baseCleared xor maskCleared))
                                    adjusted = flagged / ((negated and 0x398) + (negated or 0x398))
                                    val notBaseAgain = base.inv()
                                    val baseMarked = (notBaseAgain and 0x10.inv()) or (0x10.inv() xor notBaseAgain)
                                    crossXor = baseMarked xor notMask
                                    crossAnd = baseMarked and notMask
                                } else {
                                    val baseCleared = ((notBase and 0x10.inv()) or (0x10.inv() xor notBase)).inv()
                                    val maskCleared = ((0x10.inv() xor notMask) or (0x10.inv() and notMask)).inv()
                                    adjusted = flagged + ((baseCleared and maskCleared) or (baseCleared xor maskCleared)) * 920
                                    val baseMarked = base.inv() or 0x10.inv()
                                    crossXor = baseMarked xor notMask
                                    crossAnd = baseMarked and notMask
                                }
                                val crossCleared = (crossAnd or crossXor).inv()
                                val baseMaskCleared = (((0x10.inv() xor base) or (0x10.inv() and base)) or scanMask).inv()
                                val crossUnion = (crossCleared and baseMaskCleared) or (crossCleared xor baseMaskCleared)
                                val notBaseFinal = base.inv()
                                val baseWithFlag = (notBaseFinal and 0x10) or (notBaseFinal xor 0x10)
                                val flagCleared = ((baseWithFlag and scanMask) or (baseWithFlag xor scanMask)).inv()
                                val unionTerm = 920 * ((crossUnion and flagCleared) or (crossUnion xor flagCleared))
                                val seed = ((adjusted or unionTerm) shl 1) - (adjusted xor unionTerm) + rotation
                                val scrambled = seed xor (seed shl 13)
                                val tail = scrambled ushr 17
                                val mixed = (scrambled.inv() and tail) or (tail.inv() and scrambled)
                                token[0] = mixed xor (mixed shl 5)
                                return verdictResult
                            }
                            if ((verdict xor scanMask) == 0) {
                                val matchResult = arrayOfNulls<Any>(3)
                                val echo = IntArray(1)
                                matchResult[0] = echo
                                val status = IntArray(1)
                                matchResult[1] = status
                                val token = IntArray(1)
                                matchResult[2] = token
                                echo[0] = scanMask
                                status[0] = verdict
                                val base = ((scanMask or 0x221c8c8).inv() or 0x6538216e) * 56 + 1616501422 + (0x221c8c8 or (0x6538216e or notMask).inv()) * 56
                                val scaled = base * -864
                                val notBase = base.inv()
                                val baseTerm = (((-1 xor notMask) or notMask).inv() or notBase) * -865
                                val sum = (scaled xor baseTerm) + ((scaled and baseTerm) shl 1)
                                val maskTerm = scanMask.inv() * 865
                                val baseMaskCleared = ((notBase xor notMask) or (notBase and notMask)).inv()
                                val maskRestored = scanMask.inv().inv()
                                val seed = rotation + (((sum or maskTerm) shl 1) - (maskTerm xor sum) - (-(-(((baseMaskCleared and maskRestored) or (baseMaskCleared xor maskRestored)) * 865))).inv() - 1)
                                val shifted = seed shl 13
                                val scrambled = (seed.inv() and shifted) or (shifted.inv() and seed)
                                val mixed = scrambled xor (scrambled ushr 17)
                                val spread = mixed shl 5
                                token[0] = (mixed or spread) and (mixed and spread).inv()
                                return matchResult
                            }
                            if (((verdict and notMask) or (verdict.inv() and scanMask)) == 11) {
                                val currentBoundary = boundary
                                val step = ((currentBoundary or 0x27) shl 1) - (currentBoundary xor 0x27)
                                frameIndex = step % 128
                                val parity = step % 2
                                val flaggedResult = arrayOfNulls<Any>(3)
                                val echo = IntArray(1)
                                flaggedResult[0] = echo
                                val status = IntArray(1)
                                flaggedResult[1] = status
                                val token = IntArray(1)
                                flaggedResult[2] = token
                                echo[0] = scanMask
                                status[0] = verdict
                                val base = -1806158138 + ((0xab6e0217.toInt() or notMask).inv() or 0x1081ec48) * 168 + (0xef7e13b7.toInt() or scanMask).inv() * 168 + ((0xed3813b1.toInt() or notMask).inv() or 0x2460006 or (0xbbefee5f.toInt() or scanMask).inv()) * 168
                                val scaled = -(-(base * 408))
                                val offsetScaled = (0xffffcd30.toInt() xor scaled) + ((scaled and 0x32cf.inv()) shl 1)
                                val flagCleared = (base.inv() or 0x10).inv()
                                val maskFlagCleared = ((scanMask xor 0x10) or (scanMask and 0x10)).inv()
                                val flagTerm = ((flagCleared and maskFlagCleared) or (flagCleared xor maskFlagCleared)) * -814
                                val notBase = base.inv()
                                val bothCleared = ((notBase and notMask) or (notBase xor notMask)).inv()
                                val baseFlagCleared = ((0x10.inv() xor base) or (0x10.inv() and base)).inv()
                                val firstUnion = (bothCleared and baseFlagCleared) or (bothCleared xor baseFlagCleared)
                                val maskOrFlagCleared = (scanMask or 0x10).inv()
                                val maskKeyCleared = ((0x10.inv() xor scanMask) or (0x10.inv() and scanMask)).inv()
                                val secondUnion = (baseFlagCleared and maskKeyCleared) or (baseFlagCleared xor maskKeyCleared)
                                val baseMaskCleared = (base or scanMask).inv()
                                val combined = (offsetScaled xor flagTerm) + ((flagTerm and offsetScaled) shl 1) - (((firstUnion and maskOrFlagCleared) or (firstUnion xor maskOrFlagCleared)) * 407).inv() - 1 - (((secondUnion and baseMaskCleared) or (secondUnion xor baseMaskCleared)) * 407).inv() - 1
                                val weighted = combined * 934 - (-(-(rotation * -932))).inv() - 1
                                val notRotation = rotation.inv()
                                val notCombined = combined.inv()
                                val combinedMaskCleared = ((notCombined and notMask) or (notCombined xor notMask)).inv()
                                val rotationTerm = ((combinedMaskCleared and notRotation) or (notRotation xor combinedMaskCleared)) * -933
                                val partial = (weighted xor rotationTerm) + ((weighted and rotationTerm) shl 1)
                                val rotationCleared = (rotation.inv() or notMask).inv()
                                val rotationCombinedCleared = (notRotation or combined).inv()
                                val correction = -(-(((rotationCombinedCleared and rotationCleared) or (rotationCleared xor rotationCombinedCleared)) * 933))
                                val seed = (partial and correction) + (correction or partial) - (((combined xor rotation) or (combined and rotation)).inv() * 933).inv() - 1
                                val shifted = seed shl 13
                                val scrambled = (shifted or seed) and (seed and shifted).inv()
                                val tail = scrambled ushr 17
                                val mixed = (scrambled or tail) and (scrambled and tail).inv()
                                val spread = mixed shl 5
                                token[0] = (mixed.inv() and spread) or (spread.inv() and mixed)
                                return flaggedResult
                            }
                        }
                        val currentFrame = frameIndex
                        val lookupStep = (currentFrame xor 9) + ((currentFrame and 9) shl 1)
                        boundary = lookupStep % 128
                        val lookupParity = lookupStep % 2
                        val contextKey = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val degreeSign = -(if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                        val contextClassName = arrayOfNulls<Any>(1)
                        decryptWithKeys(contextKey, (degreeSign xor 0x3d6488be) + ((degreeSign and 0x3d6488be) shl 1), charArrayOf(), charArrayOf(), charArrayOf(), contextClassName)
                        val contextClass = Class.forName(contextClassName[0] as String)
                        val minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity()
                        val flingShift = -(minimumFlingVelocity shr 16)
                        val flingBase = flingShift * -518 - 33558112
                        val flingCleared = (flingShift.inv() or notMask).inv()
                        val flingTerm = ((flingCleared and 0xfd10) or (flingCleared xor 0xfd10)) * 519
                        val flingSum = (flingBase xor flingTerm) + ((flingBase and flingTerm) shl 1)
                        val notFling = flingShift.inv()
                        val flingOrMask = (notFling and notMask) or (notFling xor notMask)
                        val flingKeyCleared = ((flingOrMask and 0xfd10) or (flingOrMask xor 0xfd10)).inv()
                        val flingStep = frameIndex + 45
                        boundary = flingStep % 128
                        val flingParity = flingStep % 2
                        val flingKeyed = (flingShift xor 0xfd10) or (flingShift and 0xfd10)
                        val flingMaskCleared = ((flingKeyed and scanMask) or (flingKeyed xor scanMask)).inv()
                        val flingCorrection = -519 * ((flingKeyCleared and flingMaskCleared) or (flingKeyCleared xor flingMaskCleared))
                        val flingTotal = (flingSum and flingCorrection) + (flingSum or flingCorrection)
                        val keyMaskCleared = ((0xfd10 and scanMask) or (0xfd10 xor scanMask)).inv()
                        val flingAdjustment = -(-(((flingShift and keyMaskCleared) or (flingShift xor keyMaskCleared)) * 519))
                        val managerKey = ((flingTotal and flingAdjustment) + (flingAdjustment or flingTotal)).toChar()
                        val groupShift = -ExpandableListView.getPackedPositionGroup(0L)
                        val managerMethodName = arrayOfNulls<Any>(1)
                        decryptWithKeys(managerKey, (groupShift xor 0x831fd3ae.toInt()) + ((groupShift and 0x831fd3ae.toInt()) shl 1), charArrayOf(), charArrayOf(), charArrayOf(), managerMethodName)
                        val packageManager = contextClass.getMethod(managerMethodName[0] as String).invoke(context)
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val timeoutSign = -(if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)
                        val timeoutBase = 915 - (timeoutSign * 306).inv()
                        val timeoutTerm = (((timeoutSign xor 1) or (timeoutSign and 1)).inv() or (timeoutSign or scanMask).inv()) * 305
                        val nameClassKey = (((timeoutBase or timeoutTerm) shl 1) - (timeoutBase xor timeoutTerm) - (-(-((((timeoutSign and notMask) or (notMask xor timeoutSign)).inv() or 1.inv()) * 305))).inv() - 1).toChar()
                        val packedPositionType = ExpandableListView.getPackedPositionType(0L)
                        val typeScaled = packedPositionType * -300
                        val typeBase = (typeScaled and 0x6c995024) + (typeScaled or 0x6c995024)
                        val typeStep = frameIndex + 23
                        boundary = typeStep % 128
                        val typeParity = typeStep % 2
                        val typeKeyed = (0x3d6488be and packedPositionType) or (packedPositionType xor 0x3d6488be)
                        val typeCorrection = -(-(-301 * ((typeKeyed and scanMask) or (typeKeyed xor scanMask)).inv()))
                        val typeSum = (typeBase xor typeCorrection) + ((typeCorrection and typeBase) shl 1)
                        val typeKeyCleared = ((0xc29b7741.toInt() and scanMask) or (0xc29b7741.toInt() xor scanMask)).inv()
                        val typeMaskCleared = (notMask or packedPositionType).inv()
                        val typeAdjustment = -(-(((typeKeyCleared and typeMaskCleared) or (typeKeyCleared xor typeMaskCleared)) * -301))
                        val notType = packedPositionType.inv()
                        val typeCleared = ((notType and scanMask) or (notType xor scanMask)).inv()
                        val typeOffset = ((typeSum or typeAdjustment) shl 1) - (typeAdjustment xor typeSum) + ((typeCleared and 0xc29b7741.toInt()) or (0xc29b7741.toInt() xor typeCleared)) * 301
                        val nameClassName = arrayOfNulls<Any>(1)
                        decryptWithKeys(nameClassKey, typeOffset, charArrayOf(), charArrayOf(), charArrayOf(), nameClassName)
                        val nameClass = Class.forName(nameClassName[0] as String)
                        val axisFromString = MotionEvent.axisFromString("")
                        val scrollBarShift = ViewConfiguration.getScrollBarSize() shr 8
                        val nameMethodName = arrayOfNulls<Any>(1)
                        decryptWithKeys((((axisFromString or 0x67c4) shl 1) - (axisFromString xor 0x67c4)).toChar(), scrollBarShift, charArrayOf(), charArrayOf(), charArrayOf(), nameMethodName)
                        val packageName = nameClass.getMethod(nameMethodName[0] as String).invoke(context)
                        val infoArguments = arrayOfNulls<Any>(2)
                        infoArguments[1] = 64
                        val infoStep = boundary + 33
                        frameIndex = infoStep % 128
                        val infoParity = infoStep % 2
                        infoArguments[0] = packageName
                        val infoClassKey = (android.os.Process.myPid() shr 22).toChar()
                        val emptyIndex = -TextUtils.indexOf("", "", 0, 0)
                        val infoClassName = arrayOfNulls<Any>(1)
                        decryptWithKeys(infoClassKey, (emptyIndex xor 0xbf31540c.toInt()) + ((emptyIndex and 0xbf31540c.toInt()) shl 1), charArrayOf(), charArrayOf(), charArrayOf(), infoClassName)
                        val infoClass = Class.forName(infoClassName[0] as String)
                        val blue = -(-Color.blue(0))
                        val doubleTapShift = ViewConfiguration.getDoubleTapTimeout() shr 16
                        val infoMethodName = arrayOfNulls<Any>(1)
                        decryptWithKeys(((blue xor 0xf259) + ((blue and 0xf259) shl 1)).toChar(), doubleTapShift, charArrayOf(), charArrayOf(), charArrayOf(), infoMethodName)
                        val packageInfo = infoClass.getMethod(infoMethodName[0] as String, String::class.java, Int::class.javaPrimitiveType).invoke(packageManager, *infoArguments)
                        val currentBoundary = boundary
                        val afterStep = (currentBoundary and 0x7b) + (currentBoundary or 0x7b)
                        frameIndex = afterStep % 128
                        if (afterStep % 2 != 0) {
                            val unity = 4 / 4
                        }
                        var expectedIndex = 0
                        while (true) {
                            if (expectedIndex >= length) {
                                val missResult = arrayOfNulls<Any>(3)
                                val echo = IntArray(1)
                                missResult[0] = echo
                                val status = IntArray(1)
                                missResult[1] = status
                                val token = IntArray(1)
                                missResult[2] = token
                                echo[0] = scanMask
                                status[0] = scanMask xor 1
                                val seed = rotation - (((0xeb7a9517.toInt() or scanMask).inv() or 0x40100a0) * -566 + 1100041206 + (0xef7b95b7.toInt() or scanMask).inv() * 566 + 16).inv() - 1
                                val shifted = seed shl 13
                                val scrambled = (seed or shifted) and (seed and shifted).inv()
                                val tail = scrambled ushr 17
                                val mixed = (scrambled or tail) and (scrambled and tail).inv()
                                val spread = mixed shl 5
                                token[0] = (mixed.inv() and spread) or (spread.inv() and mixed)
                                return missResult
                            }
                            val expected = buffers[expectedIndex]!!
                            val algorithm: String
                            if (expected.capacity() != 4) {
                                val shortShift = 77 - (-(-KeyEvent.getDeadChar(0, 0))).inv()
                                val missing = TextUtils.indexOf("", '0')
                                val shortLength = 2 - (-(ViewConfiguration.getEdgeSlop() shr 16)).inv()
                                val shortName = arrayOfNulls<Any>(1)
                                decryptChars(shortShift, ((missing and 3) shl 1) + (missing xor 3), charArrayOf(), shortLength, true, shortName)
                                algorithm = shortName[0] as String
                            } else {
                                val keyCleared = (0xf27ef37f.toInt() or notMask).inv()
                                val keyMerged = (keyCleared and 0xc0088156.toInt()) or (keyCleared xor 0xc0088156.toInt())
                                val maskCleared = (0x3fd10e81 or scanMask).inv()
                                val mergedTerm = ((keyMerged and maskCleared) or (keyMerged xor maskCleared)) * -68
                                val leftBase = ((0xfa6dcd85.toInt() or mergedTerm) shl 1) - (mergedTerm xor 0xfa6dcd85.toInt())
                                val leftTerm = (0x3fd10e81 or ((0xf2588357.toInt() xor notMask) or (0xf2588357.toInt() and notMask))).inv() * -68
                                val lowCleared = ((0x80282491.toInt() and notMask) or (0x80282491.toInt() xor notMask)).inv()
                                val lowMerged = (lowCleared and 0x60429906) or (0x60429906 xor lowCleared)
                                val highCleared = ((0x7fd7ffff and scanMask) or (0x7fd7ffff xor scanMask)).inv()
                                val rightBase = -1565349176 - (-(-(((lowMerged and highCleared) or (lowMerged xor highCleared)) * -502))).inv()
                                val lowKeyed = (0x80282491.toInt() and notMask) or (0x80282491.toInt() xor notMask)
                                val lowKeyCleared = ((lowKeyed and 0x6042bd97) or (lowKeyed xor 0x6042bd97)).inv()
                                val highMaskCleared = (0x7fd7ffff or scanMask).inv()
                                val rightTerm = ((lowKeyCleared and highMaskCleared) or (lowKeyCleared xor highMaskCleared)) * 502
                                val algorithmKey: Char
                                val algorithmOffset: Int
                                if ((leftBase and leftTerm) + (leftTerm or leftBase) - (-(-((0xf2588357.toInt() or ((0xc02ef17e.toInt() and notMask) or (0xc02ef17e.toInt() xor notMask)).inv()) * 68))).inv() - 1 <= ((rightBase or rightTerm) shl 1) - (rightTerm xor rightBase)) {
                                    algorithmKey = Color.red(0).toChar()
                                    val quarterDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    algorithmOffset = 1266577431 ushr (if (quarterDegrees > 0.0) 1 else if (quarterDegrees == 0.0) 0 else -1)
                                } else {
                                    algorithmKey = Color.red(0).toChar()
                                    val quarterDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val quarterSign = -(-(if (quarterDegrees > 0.0) 1 else if (quarterDegrees == 0.0) 0 else -1))
                                    algorithmOffset = (quarterSign xor 0x4b7e7017) + ((quarterSign and 0x4b7e7017) shl 1)
                                }
                                val longName = arrayOfNulls<Any>(1)
                                decryptWithKeys(algorithmKey, algorithmOffset, charArrayOf(), charArrayOf(), charArrayOf(), longName)
                                algorithm = longName[0] as String
                                val algorithmStep = frameIndex + 97
                                boundary = algorithmStep % 128
                                val algorithmParity = algorithmStep % 2
                            }
                            val searchMiss = -TextUtils.indexOf("", '0', 0, 0)
                            val missScaled = searchMiss * -1335
                            val missBase = ((missScaled or 0xfe2bad5b.toInt()) shl 1) - (missScaled xor 0xfe2bad5b.toInt())
                            val missTerm = (((searchMiss xor scanMask) or (searchMiss and scanMask)).inv() or 0xb3bf.inv()) * -668
                            val missKeyCleared = ((0xb3bf.inv() xor scanMask) or (0xb3bf.inv() and scanMask)).inv()
                            val missSum = ((missBase or missTerm) shl 1) - (missTerm xor missBase) - (((missKeyCleared and searchMiss) or (searchMiss xor missKeyCleared)) * 1336).inv() - 1
                            val missOrMask = searchMiss or scanMask
                            val missAdjustment = -(-(((missOrMask and 0xb3bf.inv()) or (missOrMask xor 0xb3bf.inv())) * 668))
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val fractionSign = if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                            val holderClassName = arrayOfNulls<Any>(1)
                            decryptWithKeys((((missSum or missAdjustment) shl 1) - (missAdjustment xor missSum)).toChar(), fractionSign, charArrayOf(), charArrayOf(), charArrayOf(), holderClassName)
                            val holderClass = Class.forName(holderClassName[0] as String)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val fieldKey = (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                            val resolveOpacity = Drawable.resolveOpacity(0, 0)
                            val fieldName = arrayOfNulls<Any>(1)
                            decryptWithKeys(fieldKey, resolveOpacity, charArrayOf(), charArrayOf(), charArrayOf(), fieldName)
                            val entries = holderClass.getField(fieldName[0] as String).get(packageInfo) as Array<*>
                            val entryCount = entries.size
                            var entryIndex = 0
                            while (true) {
                                if (entryIndex >= entryCount) {
                                    val nextStep = (expectedIndex and 0x24.inv()) + (expectedIndex or 0xffffffdb.toInt())
                                    expectedIndex = (nextStep and 0x26) + (nextStep or 0x26)
                                    break
                                }
                                val entry = entries[entryIndex]
                                val digestArguments = arrayOf<Any?>(algorithm)
                                val digestClassKey = (11791 - (-View.MeasureSpec.makeMeasureSpec(0, 0)).inv()).toChar()
                                val alpha = Color.alpha(0)
                                val digestFrame = frameIndex
                                val digestStep = (digestFrame and 0x6d) + (digestFrame or 0x6d)
                                boundary = digestStep % 128
                                val digestParity = digestStep % 2
                                val alphaValue = -(-alpha)
                                val digestClassOffset = ((0xfb345e5e.toInt() or alphaValue) shl 1) - (alphaValue xor 0xfb345e5e.toInt())
                                val digestClassName = arrayOfNulls<Any>(1)
                                decryptWithKeys(digestClassKey, digestClassOffset, charArrayOf(), charArrayOf(), charArrayOf(), digestClassName)
                                val digestClass = Class.forName(digestClassName[0] as String)
                                val axis = -MotionEvent.axisFromString("")
                                val axisBase = axis * -721 + 721
                                val notAxis = axis.inv()
                                val axisRestored = notAxis.inv()
                                val axisMerged = (axisRestored and notMask) or (notMask xor axisRestored)
                                val axisCleared = (notAxis or axis).inv()
                                val axisTerm = -(-(((axisCleared and axisMerged) or (axisMerged xor axisCleared)) * 1444))
                                val notAxisAgain = axis.inv()
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val cpuSign = -(if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                                val instanceMethodName = arrayOfNulls<Any>(1)
                                decryptWithKeys(((axisBase and axisTerm) + (axisBase or axisTerm) - (((axis xor scanMask) or (axis and scanMask)).inv() * -1444).inv() - 1 + (axis.inv() or (notAxisAgain or notAxisAgain.inv()).inv()) * 722).toChar(), ((cpuSign or 0x579ad101) shl 1) - (cpuSign xor 0x579ad101), charArrayOf(), charArrayOf(), charArrayOf(), instanceMethodName)
                                val digester = digestClass.getMethod(instanceMethodName[0] as String, String::class.java).invoke(null, *digestArguments)
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val lengthSign = if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1
                                val positionType = ExpandableListView.getPackedPositionType(0L)
                                val entryClassName = arrayOfNulls<Any>(1)
                                decryptWithKeys((((lengthSign or 0xe4d3) shl 1) - (lengthSign xor 0xe4d3)).toChar(), positionType, charArrayOf(), charArrayOf(), charArrayOf(), entryClassName)
                                val entryClass = Class.forName(entryClassName[0] as String)
                                val bytesKey = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                                val metaMask = -KeyEvent.getModifierMetaStateMask().toByte()
                                val metaScaled = metaMask * 69
                                val metaBase = ((metaScaled or 0x2a85822f) shl 1) - (metaScaled xor 0x2a85822f)
                                val notMetaMask = metaMask.inv()
                                val metaKeyed = (0x178f5da4 and notMetaMask) or (notMetaMask xor 0x178f5da4)
                                val metaKeyCleared = ((metaKeyed and notMask) or (metaKeyed xor notMask)).inv()
                                val metaHighCleared = ((metaMask xor 0xe870a25b.toInt()) or (metaMask and 0xe870a25b.toInt())).inv()
                                val metaTerm = ((metaKeyCleared xor metaHighCleared) or (metaHighCleared and metaKeyCleared) or (scanMask or 0xe870a25b.toInt()).inv()) * -68
                                val maskLowCleared = ((0x178f5da4 and notMask) or (0x178f5da4 xor notMask)).inv()
                                val bytesMethodName = arrayOfNulls<Any>(1)
                                decryptWithKeys(bytesKey, (metaBase xor metaTerm) + ((metaTerm and metaBase) shl 1) + (notMetaMask or notMask or 0xe870a25b.toInt()).inv() * -68 - (((maskLowCleared and notMetaMask) or (notMetaMask xor maskLowCleared)) * 68).inv() - 1, charArrayOf(), charArrayOf(), charArrayOf(), bytesMethodName)
                                val entryBytes = entryClass.getMethod(bytesMethodName[0] as String).invoke(entry)
                                val digestInput = arrayOf<Any?>(entryBytes)
                                val tapShift = -(ViewConfiguration.getTapTimeout() shr 16)
                                val tapBase = tapShift * -947 + 11190608
                                val notTap = tapShift.inv()
                                val tapTerm = ((0xffffd1ef.toInt() or scanMask).inv() or notTap) * -948
                                val tapSum = ((tapBase or tapTerm) shl 1) - (tapBase xor tapTerm)
                                val tapKeyed = notTap or 0xffffd1ef.toInt()
                                val tapMaskTerm = ((tapKeyed and notMask) or (tapKeyed xor notMask)).inv() * -948
                                val tapTotal = (tapSum xor tapMaskTerm) + ((tapMaskTerm and tapSum) shl 1)
                                val tapAdjustment = -(-(((tapShift and 0x2e10.inv()) or (tapShift xor 0xffffd1ef.toInt())) * 948))
                                val digestMethodKey = (((tapTotal or tapAdjustment) shl 1) - (tapAdjustment xor tapTotal)).toChar()
                                val touchSlop = ViewConfiguration.getTouchSlop()
                                val slopShift = -(touchSlop shr 8)
                                val slopBoundary = boundary
                                val slopStep = slopBoundary + 21
                                frameIndex = slopStep % 128
                                val slopBase: Int
                                val slopKeyed: Int
                                if (slopStep % 2 != 0) {
                                    slopBase = 450 ushr slopShift ushr 80453602
                                    slopKeyed = slopShift.inv() or 0xfb345e5e.toInt()
                                } else {
                                    val slopScaled = slopShift * 450
                                    slopBase = (slopScaled and 0x645adb80) + (slopScaled or 0x645adb80)
                                    val notSlop = slopShift.inv()
                                    slopKeyed = (notSlop xor 0xfb345e5e.toInt()) or (notSlop and 0xfb345e5e.toInt())
                                }
                                val slopSum = slopBase - (449 * (((0x4cba1a1 xor slopShift) or (0x4cba1a1 and slopShift) or scanMask).inv() or slopKeyed.inv())).inv() - 1
                                val slopFilled = 0xfb345e5e.toInt() or slopShift.inv()
                                val slopTerm = slopFilled.inv() * -1347
                                val slopTotal = ((slopSum or slopTerm) shl 1) - (slopSum xor slopTerm)
                                val parityStep = ((slopBoundary or 0x1d) shl 1) - (slopBoundary xor 0x1d)
                                frameIndex = parityStep % 128
                                val slopParity = parityStep % 2
                                val slopCleared = slopFilled.inv()
                                val maskLowKeyed = (0x4cba1a1 xor notMask) or (0x4cba1a1 and notMask)
                                val slopMaskCleared = ((slopShift and maskLowKeyed) or (maskLowKeyed xor slopShift)).inv()
                                val slopUnion = (slopCleared and slopMaskCleared) or (slopCleared xor slopMaskCleared)
                                val digestMethodClass: Class<*>
                                val digestNameKey: Int
                                if (slopParity != 0) {
                                    val negatedUnion = -slopUnion
                                    val methodClassName = arrayOfNulls<Any>(1)
                                    decryptWithKeys(digestMethodKey, slopTotal shr ((negatedUnion and 0x1c1) + (negatedUnion or 0x1c1)), charArrayOf(), charArrayOf(), charArrayOf(), methodClassName)
                                    digestMethodClass = Class.forName(methodClassName[0] as String)
                                    digestNameKey = 3368
                                } else {
                                    val methodClassName = arrayOfNulls<Any>(1)
                                    decryptWithKeys(digestMethodKey, slopTotal + slopUnion * 449, charArrayOf(), charArrayOf(), charArrayOf(), methodClassName)
                                    digestMethodClass = Class.forName(methodClassName[0] as String)
                                    digestNameKey = 26933
                                }
                                val longPressShift = ViewConfiguration.getLongPressTimeout() shr 16
                                val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
                                val digestMethodName = arrayOfNulls<Any>(1)
                                decryptWithKeys(((digestNameKey xor longPressShift) + ((digestNameKey and longPressShift) shl 1)).toChar(), resolveSizeAndState, charArrayOf(), charArrayOf(), charArrayOf(), digestMethodName)
                                val digest = digestMethodClass.getMethod(digestMethodName[0] as String, ByteArray::class.java).invoke(digester, *digestInput) as ByteArray
                                if (ByteBuffer.wrap(digest).asLongBuffer().equals((expected as Buffer).rewind())) {
                                    val matchResult = arrayOfNulls<Any>(3)
                                    val echo = IntArray(1)
                                    matchResult[0] = echo
                                    val status = IntArray(1)
                                    matchResult[1] = status
                                    val token = IntArray(1)
                                    matchResult[2] = token
                                    echo[0] = scanMask
                                    status[0] = scanMask
                                    val base = ((0xd3c7d143.toInt() or notMask).inv() or (0xc4de4485.toInt() or scanMask).inv() or (notMask or 0x3b21bb7a).inv()) * 959 + 383501869 + ((0xd3c7d143.toInt() or scanMask).inv() or (0xc4de4485.toInt() or notMask).inv() or (scanMask or 0x3b21bb7a).inv()) * 959
                                    val scaled = base * -929
                                    val baseOrMask = base or scanMask
                                    val offset = ((scaled or 0x1d1) shl 1) - (scaled xor 0x1d1)
                                    val doubled = base * 930
                                    val sum = (offset and doubled) + (doubled or offset)
                                    val filled = (baseOrMask.inv() or baseOrMask) * 465
                                    val seed = rotation - (((sum or filled) shl 1) - (sum xor filled)).inv() - 1
                                    val scrambled = seed xor (seed shl 13)
                                    val tail = scrambled ushr 17
                                    val mixed = (scrambled.inv() and tail) or (tail.inv() and scrambled)
                                    val spread = mixed shl 5
                                    token[0] = (mixed.inv() and spread) or (spread.inv() and mixed)
                                    return matchResult
                                }
                                entryIndex = ((entryIndex or 1) shl 1) - (entryIndex xor 1)
                            }
                        }
                    } catch (ignored: Throwable) {
                        // Any failure while verifying falls through to the result below.
                    }
                    val failureResult = arrayOf<Any?>(IntArray(1), IntArray(1), IntArray(1))
                    (failureResult[0] as IntArray)[0] = scanMask
                    (failureResult[1] as IntArray)[0] = (scanMask and 2).inv() and (scanMask or 2)
                    val keyed = (0xad963806.toInt() or notMask).inv() or 0x4209c5c0 or (0x14f0223d or notMask).inv()
                    val base = 364241278 + ((scanMask or 0xfb6fdffb.toInt()).inv() or keyed) * 590 + keyed * -1180 + ((notMask or 0x5269c7f9).inv() or (0xeb0fddc2.toInt() or notMask).inv()) * 590
                    val seed = ((base or 0x10) shl 1) - (0x10 xor base) + rotation
                    val shifted = seed shl 13
                    val scrambled = (seed or shifted) and (seed and shifted).inv()
                    val tail = scrambled ushr 17
                    val mixed = (scrambled or tail) and (scrambled and tail).inv()
                    (failureResult[2] as IntArray)[0] = mixed xor (mixed shl 5)
                    return failureResult
                }
                result = arrayOf(IntArray(1), IntArray(1), IntArray(1))
                (result[0] as IntArray)[0] = scanMask
                (result[1] as IntArray)[0] = (scanMask and 4.inv()) or (notMask and 4)
                val base = 1699611322 + ((0xcd348bbd.toInt() or scanMask).inv() or 0x308a7440 or (0x36cf75f6 or notMask).inv()) * 886 + ((0x32cb7442 or notMask).inv() or 0x348e75f4) * -1772 + (notMask or 0x348e75f4).inv() * 886
                val flagged = ((base or 0x10) shl 1) - (0x10 xor base)
                val scaled = flagged * -381
                val rotationTerm = -(-(rotation * 192))
                val partial = (scaled xor rotationTerm) + ((scaled and rotationTerm) shl 1) - (flagged.inv() * -191).inv() - 1
                val bothCleared = ((scanMask and rotation) or (rotation xor scanMask)).inv()
                val clearedTerm = ((bothCleared and flagged) or (flagged xor bothCleared)) * 191
                val sum = (partial xor clearedTerm) + ((clearedTerm and partial) shl 1)
                val notFlagged = flagged.inv()
                val flaggedRotationCleared = ((notFlagged and rotation) or (notFlagged xor rotation)).inv()
                val maskRotationCleared = ((notMask and rotation) or (notMask xor rotation)).inv()
                val rotationCorrection = ((flaggedRotationCleared and maskRotationCleared) or (flaggedRotationCleared xor maskRotationCleared)) * 191
                val seed = (sum and rotationCorrection) + (rotationCorrection or sum)
                val shifted = seed shl 13
                val scrambled = (shifted and seed.inv()) or (shifted.inv() and seed)
                val tail = scrambled ushr 17
                val mixed = (scrambled or tail) and (scrambled and tail).inv()
                val spread = mixed shl 5
                (result[2] as IntArray)[0] = (mixed or spread) and (mixed and spread).inv()
            }
            return result
        }

        private fun decodeName(seedOffset: Short, start: Byte, lastIndex: Short, result: Array<Any?>) {
            val last = lastIndex * 3
            var value = 82 - seedOffset * 3
            var position = start + 4
            val table = nameBytes
            val bytes = ByteArray(last + 1)
            var index: Int
            if (table == null) {
                value += position
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                index++
                value = table[position] + value
            }
        }
    }
}
