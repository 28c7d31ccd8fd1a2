package app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.braze.support.getOptionalString

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.Array as ReflectArray

import decoder.DecodeState
import decoder.PairState

import org.json.JSONObject

abstract class ErrorParser {

    companion object {

        private var stateIndex = 0

        private var stateCounter = 1

        private var decodeKey = 1379957546

        private var lastState = 1

        private var stateSeed = 0

        private var cipherKey = 'ⲓ'

        private var cipherTable: CharArray? = charArrayOf()


        @JvmStatic
        fun parseAuthError(responseJson: JSONObject, apiRequest: ApiRequest): AuthError? {
            val message = responseJson.getOptionalString("error")
            val authErrorJson = responseJson.optJSONObject("auth_error")
            if (authErrorJson != null) {
                val reason = authErrorJson.getOptionalString("reason")
                val errorCode = authErrorJson.optInt("error_code", -1)
                return AuthErrorResponse(apiRequest, errorCode, reason, message)
            }

            return if (message == "invalid_api_key") {
                InvalidApiKeyError(message, apiRequest)
            } else if (message != null) {
                ApiError(message, apiRequest)
            } else {
                null
            }
        }

        @JvmStatic
        fun parseOptionalAuthError(responseJson: JSONObject, apiRequest: ApiRequest): OptionalAuthError? {
            val optionalAuthErrorJson = responseJson.optJSONObject("optional_auth_error")
            if (optionalAuthErrorJson != null) {
                val reason = optionalAuthErrorJson.getOptionalString("reason")
                val errorCode = optionalAuthErrorJson.optInt("error_code", -1)
                return OptionalAuthError(apiRequest, errorCode, reason)
            }
            return null
        }

        // Decodes a string by offsetting its characters, rotating them and optionally reversing them.
        private fun decodeShuffled(
            length: Int, 
            shiftAmount: Int, 
            offset: Int, 
            reverse: Boolean, 
            encoded: CharArray, 
            outputHolder: Array<Any?>
        ) {
            val state = DecodeState()
            var resultChars = CharArray(length)
            
            state.index = 0
            while (state.index < length) {
                state.charValue = encoded[state.index]
                resultChars[state.index] = state.charValue + offset
                resultChars[state.index] = resultChars[state.index] - (decodeKey.toLong() xor -0xb2efeddadbf84b6L).toInt()
                state.index++
            }
            
            if (shiftAmount > 0) {
                stateIndex = (stateCounter + 123) % 128
                state.shift = shiftAmount
                val temp = CharArray(length)
                System.arraycopy(resultChars, 0, temp, 0, length)
                System.arraycopy(temp, 0, resultChars, length - state.shift, state.shift)
                System.arraycopy(temp, state.shift, resultChars, 0, length - state.shift)
            }
            
            if (reverse) {
                stateCounter = (stateIndex + 79) % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = resultChars[length - state.index - 1]
                    state.index++
                    stateCounter = (stateIndex + 63) % 128
                }
                resultChars = reversed
            }
            
            outputHolder[0] = String(resultChars)
        }

        // Decodes a string from character pairs looked up in the key table.
        private fun decodePairs(length: Int, seed: Byte, rawData: CharArray, outputHolder: Array<Any?>) {
            val state = PairState()
            var table = cipherTable
            if (table != null) {
                val tableLength = table.size
                val decodedTable = CharArray(tableLength)
                var position = 0
                while (position < tableLength) {
                    val step = stateCounter + 107
                    stateIndex = step % 128
                    if (step % 2 != 0) {
                        decodedTable[position] = (table[position].code.toLong() + -34185447361598316L).toInt().toChar()
                        position = position shl 1
                        continue
                    }
                    decodedTable[position] = (table[position].code.toLong() xor -0x79737bb679d36cL).toInt().toChar()
                    position++
                }
                table = decodedTable
            }
            val effectiveKey = (cipherKey.code.toLong() xor -0x79737bb679d36cL).toInt().toChar()
            val result = CharArray(length)
            val effectiveLength: Int
            
            if (length % 2 != 0) {
                val previousIndex = stateIndex
                val step = previousIndex + 95
                stateCounter = step % 128
                if (step % 2 == 0) {
                    effectiveLength = length + 39
                    result[effectiveLength] = (rawData[effectiveLength].code ushr seed.toInt()).toChar()
                } else {
                    effectiveLength = length - 1
                    result[effectiveLength] = (rawData[effectiveLength].code - seed).toChar()
                }
                stateCounter = (previousIndex + 79) % 128
            } else {
                effectiveLength = length
            }
            
            if (effectiveLength > 1) {
                stateIndex = (stateCounter + 69) % 128
                state.index = 0
                
                stateCounter = (stateIndex + 25) % 128
                while (state.index < effectiveLength) {
                    state.first = rawData[state.index]
                    state.second = rawData[state.index + 1]
                    
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - seed).toChar()
                        result[state.index + 1] = (state.second.code - seed).toChar()
                    } else {
                        state.row1 = state.first.code / effectiveKey.code
                        state.col1 = state.first.code % effectiveKey.code
                        state.row2 = state.second.code / effectiveKey.code
                        state.col2 = state.second.code % effectiveKey.code
                        
                        if (state.col1 == state.col2) {
                            stateCounter = (stateIndex + 77) % 128
                            state.row1 = (state.row1 + effectiveKey.code - 1) % effectiveKey.code
                            state.row2 = (state.row2 + effectiveKey.code - 1) % effectiveKey.code
                            
                            val pos1 = state.row1 * effectiveKey.code + state.col1
                            val pos2 = state.row2 * effectiveKey.code + state.col2
                            result[state.index] = table!![pos1]
                            result[state.index + 1] = table!![pos2]
                        } else if (state.row1 == state.row2) {
                            stateIndex = (stateCounter + 33) % 128
                            state.col1 = (state.col1 + effectiveKey.code - 1) % effectiveKey.code
                            state.col2 = (state.col2 + effectiveKey.code - 1) % effectiveKey.code
                            
                            val pos1 = state.row1 * effectiveKey.code + state.col1
                            val pos2 = state.row2 * effectiveKey.code + state.col2
                            result[state.index] = table!![pos1]
                            result[state.index + 1] = table!![pos2]
                            stateIndex = (stateCounter + 11) % 128
                        } else {
                            val pos1 = state.row1 * effectiveKey.code + state.col2
                            val pos2 = state.row2 * effectiveKey.code + state.col1
                            result[state.index] = table!![pos1]
                            result[state.index + 1] = table!![pos2]
                        }
                    }
                    
                    state.index += 2
                    stateIndex = (stateCounter + 125) % 128
                }
            }
            
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            
            outputHolder[0] = String(result)
        }

        // Returns four holders: the value, a copy of it (low bit flipped when an entry matched), null
        // and a hash of the seed. Any failure while matching leads to the default holders.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun buildResult(context: Context?, value: Int, seed: Int): Array<Any?> {
            val boundary = stateSeed
            val startStep = (boundary and 0x3d) + (boundary or 0x3d)
            val startFrame = startStep % 128
            lastState = startFrame
            if (startStep % 2 == 0) {
                throw NullPointerException()
            }
            val result: Array<Any?>
            if (context == null) {
                result = arrayOfNulls(4)
                val first = IntArray(1)
                result[0] = first
                val second = IntArray(1)
                result[1] = second
                val hashHolder = IntArray(1)
                result[3] = hashHolder
                first[0] = value
                second[0] = value
                result[2] = null
                val notValue = value.inv()
                val mixed = (((notValue or 0xd57ad8e).inv() or ((0xe68bab41.toInt() or notValue).inv() or 0x10205030)) * -397
                        - 316740276 + (value or 0x1423f930) * 397)
                val hash = seed + ((mixed shl 1) - mixed)
                val hashShifted = hash shl 13
                val folded = (hash or hashShifted) and (hash and hashShifted).inv()
                val foldedShifted = folded ushr 17
                val refolded = (folded.inv() and foldedShifted) or (foldedShifted.inv() and folded)
                val counter = ((startFrame or 0x2d) shl 1) - (startFrame xor 0x2d)
                stateSeed = counter % 128
                val refoldedShifted = refolded shl 5
                hashHolder[0] = (refolded or refoldedShifted) and (refolded and refoldedShifted).inv()
            } else {
                try {
                    val notValue = value.inv()
                    val complement = value.inv()
                    var touchSlopBase = 15

                    val expectedValues = run {
                        val fadeDuration = -(-(ViewConfiguration.getScrollBarFadeDuration() shr 16))
                        val classLength = (fadeDuration xor 0x26) + ((fadeDuration and 0x26) shl 1)
                        val measureMode = -View.MeasureSpec.getMode(0)
                        val modeProduct = measureMode * 714
                        val modeSum = (modeProduct xor 0xffffd648.toInt()) + ((modeProduct and 0x29b7.inv()) shl 1)
                        val notMode = measureMode.inv()
                        val modeValueMask = ((notMode xor notValue) or (notMode and notValue)).inv()
                        val modeLowMask = ((notMode xor 0xf) or (notMode and 0xf)).inv()
                        val modeMasks = (modeValueMask xor modeLowMask) or (modeLowMask and modeValueMask)
                        val modeHigh = (0xfffffff0.toInt() xor measureMode) or (measureMode and 0xf.inv())
                        val modeHighMask = ((modeHigh and value) or (modeHigh xor value)).inv()
                        val modeTerm = ((modeMasks and modeHighMask) or (modeMasks xor modeHighMask)) * -713
                        val modeTotal = ((modeSum or modeTerm) shl 1) - (modeTerm xor modeSum)
                        val modeExtra = -(-(modeHighMask * 1426))
                        val classShift = ((modeTotal or modeExtra) shl 1) - (modeExtra xor modeTotal)
                        val complementTerm = ((0xf.inv() and complement) or (0xfffffff0.toInt() xor complement)).inv() * 713
                        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val classOffset = 185 - (-(-(if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1))).inv()
                        val classHolder = arrayOfNulls<Any>(1)
                        decodeShuffled(classLength, (classShift and complementTerm) + (classShift or complementTerm),
                                classOffset, false, charArrayOf(), classHolder)
                        ReflectArray.newInstance(Class.forName(classHolder[0] as String), 2) as Array<Any?>
                    }

                    val expectedName = run {
                        val nameLength = TextUtils.lastIndexOf("", '0', 0) + 32
                        val elapsed = SystemClock.elapsedRealtimeNanos()
                        val elapsedSign = if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1
                        val signBase = elapsedSign * 530 + 1058
                        val signValueMask = ((elapsedSign and value) or (elapsedSign xor value)).inv()
                        val nameShift = ((signBase and 0x1aea) + (signBase or 0x1aea)
                                - (-(-((((notValue xor elapsedSign) or (notValue and elapsedSign)).inv()
                                or ((elapsedSign xor 0xd) or (elapsedSign and 0xd)).inv()) * 529))).inv() - 1
                                + ((0xd.inv() and signValueMask) or (0xfffffff2.toInt() xor signValueMask)) * 529)
                        val rgb = Color.rgb(0, 0, 0)
                        val rgbBase = rgb * 303 - 755029201
                        val notRgb = rgb.inv()
                        val rgbValue = (notRgb xor notValue) or (notRgb and notValue)
                        val rgbValueMask = ((rgbValue xor 0x10000b5) or (rgbValue and 0x10000b5)).inv()
                        val rgbConst = (rgb xor 0x10000b5) or (rgb and 0x10000b5)
                        val rgbConstMask = ((rgbConst xor value) or (rgbConst and value)).inv()
                        val rgbTerm = ((rgbValueMask xor rgbConstMask) or (rgbConstMask and rgbValueMask)) * -302
                        val notRgbConst = (notRgb xor 0x10000b5) or (notRgb and 0x10000b5)
                        val rgbTotal = ((rgbBase xor rgbTerm) + ((rgbTerm and rgbBase) shl 1)
                                + ((notRgbConst and value) or (notRgbConst xor value)).inv() * -604)
                        val rgbHighMask = (0xfeffff4a.toInt() or rgb).inv()
                        val valueConstMask = ((value xor 0x10000b5) or (value and 0x10000b5)).inv()
                        val rgbExtra = -(-(((rgbHighMask and valueConstMask) or (rgbHighMask xor valueConstMask)) * 302))
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeShuffled(nameLength, nameShift, (rgbTotal and rgbExtra) + (rgbExtra or rgbTotal), true,
                                charArrayOf(), nameHolder)
                        nameHolder[0] as String
                    }

                    val nameStep = stateSeed + 31
                    val nameFrame = nameStep % 128
                    lastState = nameFrame
                    val nameCounter = ((nameFrame or 0x73) shl 1) - (nameFrame xor 0x73)
                    stateSeed = nameCounter % 128

                    val firstExpected = try {
                        val constructorArguments = arrayOf<Any?>(expectedName)
                        val classLength = 38 - ExpandableListView.getPackedPositionType(0L)
                        val classBoundary = stateSeed
                        val classStep = (classBoundary and 0x6b) + (classBoundary or 0x6b)
                        lastState = classStep % 128
                        val firstClass: Class<*>
                        if (classStep % 2 == 0) {
                            val classShift = TextUtils.lastIndexOf("", '0', 0, 0) * 14
                            val classOffset = 8881 % View.MeasureSpec.getMode(1)
                            val classHolder = arrayOfNulls<Any>(1)
                            decodeShuffled(classLength, classShift, classOffset, true, charArrayOf(), classHolder)
                            firstClass = Class.forName(classHolder[0] as String)
                        } else {
                            val classShift = 14 - TextUtils.lastIndexOf("", '0', 0, 0)
                            val mode = -View.MeasureSpec.getMode(0)
                            val classHolder = arrayOfNulls<Any>(1)
                            decodeShuffled(classLength, classShift, (mode xor 0xbb) + ((mode and 0xbb) shl 1), false,
                                    charArrayOf(), classHolder)
                            firstClass = Class.forName(classHolder[0] as String)
                        }
                        val constructorStep = stateSeed + 33
                        lastState = constructorStep % 128
                        firstClass.getDeclaredConstructor(String::class.java).newInstance(*constructorArguments)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    expectedValues[0] = firstExpected

                    val secondName = run {
                        val pairLength = 30 - (-(ViewConfiguration.getJumpTapTimeout() shr 16)).inv()
                        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
                        val group = -packedPositionGroup
                        val groupBase = group * 450 - 7168
                        val notGroup = group.inv()
                        val groupStep = stateSeed + 5
                        val groupFrame = groupStep % 128
                        lastState = groupFrame
                        val groupLowMask = ((notGroup xor 0x10) or (notGroup and 0x10)).inv()
                        val groupHigh = (0xffffffef.toInt() xor group) or (0x10.inv() and group)
                        val groupValueMask = ((groupHigh xor value) or (groupHigh and value)).inv()
                        val groupTerm = -(-(449 * ((groupLowMask xor groupValueMask) or (groupLowMask and groupValueMask))))
                        val groupSum = (groupBase xor groupTerm) + ((groupBase and groupTerm) shl 1)
                        val groupCounter = (groupFrame xor 0x55) + ((groupFrame and 0x55) shl 1)
                        stateSeed = groupCounter % 128
                        val groupExtra = -(-(-1347 * (notGroup or 0x10).inv()))
                        val groupComplement = group.inv()
                        val groupComplementMask = ((groupComplement and 0x10) or (groupComplement xor 0x10)).inv()
                        val complementHigh = (0xffffffef.toInt() xor complement) or (0x10.inv() and complement)
                        val complementMask = ((group and complementHigh) or (complementHigh xor group)).inv()
                        val pairSeed = ((groupSum xor groupExtra) + ((groupExtra and groupSum) shl 1)
                                - (((complementMask and groupComplementMask) or (groupComplementMask xor complementMask)) * 449).inv()
                                - 1).toByte()
                        val pairHolder = arrayOfNulls<Any>(1)
                        decodePairs(pairLength, pairSeed, charArrayOf(), pairHolder)
                        pairHolder[0] as String
                    }

                    val pairFrame = lastState
                    val pairStep = ((pairFrame or 0x33) shl 1) - (pairFrame xor 0x33)
                    stateSeed = pairStep % 128

                    val secondExpected = try {
                        val secondArguments: Array<Any?>
                        val secondClassLength: Int
                        val touchSlop: Int
                        if (pairStep % 2 != 0) {
                            secondArguments = arrayOfNulls(0)
                            secondArguments[0] = secondName
                            secondClassLength = ViewConfiguration.getWindowTouchSlop() % 15 + 57
                            touchSlop = ViewConfiguration.getTouchSlop()
                            touchSlopBase = 122
                        } else {
                            secondArguments = arrayOf<Any?>(secondName)
                            val windowSlop = -(ViewConfiguration.getWindowTouchSlop() shr 8)
                            secondClassLength = ((windowSlop and 0x26) shl 1) + (windowSlop xor 0x26)
                            touchSlop = ViewConfiguration.getTouchSlop()
                        }
                        val secondShift = touchSlopBase - (touchSlop shr 8)
                        val flingVelocity = ViewConfiguration.getMinimumFlingVelocity()
                        val fling = flingVelocity shr 16
                        val flingFrame = lastState
                        val flingStep = flingFrame + 103
                        stateSeed = flingStep % 128
                        val flingBase: Int
                        if (flingStep % 2 != 0) {
                            flingBase = (-375 ushr fling) - 70125
                        } else {
                            val flingProduct = fling * -375
                            flingBase = ((flingProduct or 0xfffeee13.toInt()) shl 1) - (flingProduct xor 0xfffeee13.toInt())
                        }
                        val notFling = fling.inv()
                        val flingMask = ((notFling and 0xbb.inv()) or (notFling xor 0xffffff44.toInt())).inv()
                        val flingTerm = 376 * ((flingMask and value) or (value xor flingMask) or (fling or 0xbb).inv())
                        val flingCounter = ((flingFrame or 0x2d) shl 1) - (flingFrame xor 0x2d)
                        stateSeed = flingCounter % 128
                        val flingSum: Int
                        if (flingCounter % 2 != 0) {
                            flingSum = flingBase shl flingTerm
                        } else {
                            val negated = -(-flingTerm)
                            flingSum = (negated or flingBase) + (flingBase and negated)
                        }
                        val flingValueMask = ((notValue xor fling) or (notValue and fling)).inv()
                        val flingConstMask = ((fling xor 0xbb) or (fling and 0xbb)).inv()
                        val flingTotal = (flingSum
                                - (-(-(-376 * ((flingValueMask and flingConstMask) or (flingValueMask xor flingConstMask))))).inv()
                                - 1)
                        val flingComplement = fling.inv()
                        val flingExtra = -(-((((flingComplement and value) or (flingComplement xor value)).inv() or 0xbb) * 376))
                        val classHolder = arrayOfNulls<Any>(1)
                        decodeShuffled(secondClassLength, secondShift, (flingTotal and flingExtra) + (flingExtra or flingTotal),
                                false, charArrayOf(), classHolder)
                        Class.forName(classHolder[0] as String).getDeclaredConstructor(String::class.java)
                                .newInstance(*secondArguments)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    expectedValues[1] = secondExpected

                    val contextObject = try {
                        val classLength = 23 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                        val classSeed = (21 - (-(-KeyEvent.normalizeMetaState(0))).inv()).toByte()
                        val classHolder = arrayOfNulls<Any>(1)
                        decodePairs(classLength, classSeed, charArrayOf(), classHolder)
                        val contextClass = Class.forName(classHolder[0] as String)
                        val elapsed = SystemClock.elapsedRealtimeNanos()
                        val elapsedSign = -(if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
                        val signProduct = elapsedSign * -1335
                        val signSum = (signProduct xor 0xffffd11a.toInt()) + ((signProduct and 0x2ee5.inv()) shl 1)
                        val signValueMask = (elapsedSign or value).inv()
                        val signLow = -(-(((signValueMask and 0x12.inv()) or (0xffffffed.toInt() xor signValueMask)) * -668))
                        val signTotal = ((signSum or signLow) shl 1) - (signLow xor signSum)
                        val valueLowMask = ((0xffffffed.toInt() xor value) or (0x12.inv() and value)).inv()
                        val signHigh = -(-(((valueLowMask and elapsedSign) or (elapsedSign xor valueLowMask)) * 1336))
                        val signCombined = (signTotal and signHigh) + (signHigh or signTotal)
                        val signValue = (elapsedSign and value) or (elapsedSign xor value)
                        val signExtra = ((signValue and 0x12.inv()) or (signValue xor 0xffffffed.toInt())) * 668
                        val methodLength = (signCombined xor signExtra) + ((signExtra and signCombined) shl 1)
                        val methodShift = (KeyEvent.getMaxKeyCode() shr 16) + 2
                        val resolvedSize = View.resolveSizeAndState(0, 0, 0)
                        val sizeProduct = resolvedSize * -494
                        val sizeSum = (sizeProduct and 0x17a37.inv()) + (sizeProduct or 0xfffe85c8.toInt())
                        val sizeMask = -(-(((resolvedSize xor 0xc4) or (resolvedSize and 0xc4)).inv() * -495))
                        val sizeTotal = ((sizeSum or sizeMask) shl 1) - (sizeMask xor sizeSum)
                        val sizeComplement = (resolvedSize xor complement) or (resolvedSize and complement)
                        val sizeTerm = sizeComplement * 495
                        val sizeCombined = (sizeTotal and sizeTerm) + (sizeTotal or sizeTerm)
                        val notSize = resolvedSize.inv()
                        val sizeExtra = -(-((((notSize and 0xc4.inv()) or (notSize xor 0xffffff3b.toInt())).inv()
                                or sizeComplement.inv()) * 495))
                        val methodHolder = arrayOfNulls<Any>(1)
                        decodeShuffled(methodLength, methodShift, (sizeCombined xor sizeExtra) + ((sizeExtra and sizeCombined) shl 1),
                                false, charArrayOf(), methodHolder)
                        contextClass.getMethod(methodHolder[0] as String).invoke(context)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    val contextText = try {
                        val argbValue = -Color.argb(0, 0, 0, 0)
                        val argbProduct = argbValue * -919
                        val argbSum = (argbProduct xor 0xffffad6f.toInt()) + ((argbProduct and 0x5290.inv()) shl 1)
                        val notArgb = argbValue.inv()
                        val argbHigh = (notArgb xor 0xffffffe8.toInt()) or (notArgb and 0x17.inv())
                        val argbValueMask = ((argbHigh and value) or (argbHigh xor value)).inv()
                        val valueHigh = (0xffffffe8.toInt() xor notValue) or (0x17.inv() and notValue)
                        val valueArgbMask = ((valueHigh xor argbValue) or (valueHigh and argbValue)).inv()
                        val argbTerm = ((argbValueMask xor valueArgbMask) or (argbValueMask and valueArgbMask)) * 920
                        val argbTotal = (argbSum xor argbTerm) + ((argbSum and argbTerm) shl 1)
                        val argbConstMask = (notArgb or 0xffffffe8.toInt()).inv()
                        val argbNotValueMask = ((notArgb xor notValue) or (notArgb and notValue)).inv()
                        val argbExtra = ((argbConstMask xor argbNotValueMask) or (argbConstMask and argbNotValueMask)) * 920
                        val argbCombined = (argbTotal xor argbExtra) + ((argbExtra and argbTotal) shl 1)
                        val argbLowHigh = (notArgb and 0x17.inv()) or (notArgb xor 0xffffffe8.toInt())
                        val argbComplement = argbValue.inv()
                        val argbLow = (argbComplement and 0x17) or (argbComplement xor 0x17)
                        val argbMixed = (((argbLowHigh and complement) or (argbLowHigh xor complement)).inv()
                                or ((argbLow and value) or (argbLow xor value)).inv())
                        val argbPlain = (argbValue and 0x17.inv()) or (0xffffffe8.toInt() xor argbValue)
                        val argbPlainMask = ((argbPlain and value) or (argbPlain xor value)).inv()
                        val argbFinal = -(-(((argbPlainMask and argbMixed) or (argbMixed xor argbPlainMask)) * 920))
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val fractionSign = -(if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                        val classHolder = arrayOfNulls<Any>(1)
                        decodePairs(((argbCombined or argbFinal) shl 1) - (argbFinal xor argbCombined),
                                (((fractionSign or 0x16) shl 1) - (fractionSign xor 0x16)).toByte(), charArrayOf(), classHolder)
                        val contextClass = Class.forName(classHolder[0] as String)
                        val methodLength = (android.os.Process.myTid() shr 22) + 14
                        val methodSeed = (62 - (-(ViewConfiguration.getTapTimeout() shr 16)).inv()).toByte()
                        val methodHolder = arrayOfNulls<Any>(1)
                        decodePairs(methodLength, methodSeed, charArrayOf(), methodHolder)
                        contextClass.getMethod(methodHolder[0] as String).invoke(context)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    val lookupStep = lastState + 121
                    stateSeed = lookupStep % 128
                    val lookupResult = try {
                        val lookupArguments = arrayOfNulls<Any>(2)
                        lookupArguments[1] = 64
                        lookupArguments[0] = contextText
                        val metaState = -(-KeyEvent.normalizeMetaState(0))
                        val classShift = 3 - (KeyEvent.getMaxKeyCode() shr 16).inv()
                        val gid = -android.os.Process.getGidForName("")
                        val classHolder = arrayOfNulls<Any>(1)
                        decodeShuffled((metaState and 0x21) + (metaState or 0x21), classShift, (gid and 0xc1) + (gid or 0xc1),
                                false, charArrayOf(), classHolder)
                        val objectClass = Class.forName(classHolder[0] as String)
                        val methodLength = 13 - (-(ViewConfiguration.getFadingEdgeLength() shr 16)).inv()
                        val mode = View.MeasureSpec.getMode(0)
                        val methodHolder = arrayOfNulls<Any>(1)
                        decodePairs(methodLength, ((mode xor 0x49) + ((mode and 0x49) shl 1)).toByte(), charArrayOf(), methodHolder)
                        objectClass.getMethod(methodHolder[0] as String, String::class.java, Int::class.javaPrimitiveType)
                                .invoke(contextObject, *lookupArguments)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    val entries = run {
                        val longPress = -(ViewConfiguration.getLongPressTimeout() shr 16)
                        val indexShift = -(-TextUtils.indexOf("", '0', 0, 0))
                        val packedGroup = -(-ExpandableListView.getPackedPositionGroup(0L))
                        val classHolder = arrayOfNulls<Any>(1)
                        decodeShuffled(((longPress or 0x1e) shl 1) - (longPress xor 0x1e),
                                (indexShift xor 3) + ((indexShift and 3) shl 1),
                                (packedGroup xor 0xc1) + ((packedGroup and 0xc1) shl 1), true, charArrayOf(), classHolder)
                        val resultClass = Class.forName(classHolder[0] as String)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val degreesSign = -(if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                        val notDegrees = degreesSign.inv()
                        val degreesBase = (degreesSign * -751 - 7510
                                - (-(-((((notDegrees and value) or (notDegrees xor value)).inv()
                                or (notDegrees or 0xfffffff5.toInt()).inv()) * 1504))).inv() - 1)
                        val degreesComplement = degreesSign.inv()
                        val degreesTerm = ((degreesComplement xor 0xa) or (degreesComplement and 0xa) or value).inv() * -1504
                        val degreesSum = ((degreesBase or degreesTerm) shl 1) - (degreesBase xor degreesTerm)
                        val degreesLowMask = (degreesComplement or 0xa).inv()
                        val degreesPlainMask = ((degreesSign and 0xa.inv()) or (0xfffffff5.toInt() xor degreesSign)).inv()
                        val degreesExtra = ((degreesPlainMask and degreesLowMask) or (degreesLowMask xor degreesPlainMask)) * 752
                        val cacheSize = ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                        val cacheProduct = cacheSize * 784
                        val cacheSum = (cacheProduct xor 0xfffff0ba.toInt()) + ((cacheProduct and 0xf45.inv()) shl 1)
                        val notCache = cacheSize.inv()
                        val cacheComplement = (notCache and complement) or (notCache xor complement)
                        val charIndex = -TextUtils.indexOf("", '0', 0)
                        val fieldHolder = arrayOfNulls<Any>(1)
                        decodeShuffled((degreesSum xor degreesExtra) + ((degreesExtra and degreesSum) shl 1),
                                ((cacheSum xor 0x125a) + ((cacheSum and 0x125a) shl 1)
                                + ((cacheComplement and 5) or (cacheComplement xor 5)).inv() * -783
                                + (cacheSize.inv() or (complement or 5).inv()) * 783),
                                ((charIndex or 0xcc) shl 1) - (charIndex xor 0xcc), false, charArrayOf(), fieldHolder)
                        resultClass.getField(fieldHolder[0] as String).get(lookupResult) as Array<Any?>
                    }
                    val entryCount = entries.size
                    var entryIndex = 0

                    entryLoop@ while (true) {
                        if (entryIndex >= entryCount) {
                            break
                        }
                        val entry = entries[entryIndex]
                        val factoryNameLength = 4 - (-KeyEvent.getDeadChar(0, 0)).inv()
                        val opacity = -Drawable.resolveOpacity(0, 0)
                        val factoryNameShift = (opacity xor 1) + ((opacity and 1) shl 1)
                        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val factoryNameOffset = 154 - (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1).inv()
                        val entryFrame = lastState
                        val entryCounter = (entryFrame xor 0x2f) + ((entryFrame and 0x2f) shl 1)
                        stateSeed = entryCounter % 128
                        val factoryNameHolder = arrayOfNulls<Any>(1)
                        decodeShuffled(factoryNameLength, factoryNameShift, factoryNameOffset, false, charArrayOf(), factoryNameHolder)
                        val factoryName = factoryNameHolder[0] as String
                        val factoryStep = lastState + 123
                        stateSeed = factoryStep % 128

                        val factory = try {
                            val factoryArguments = arrayOf<Any?>(factoryName)
                            val tid = -(-(android.os.Process.myTid() shr 22))
                            val classLength = (tid xor 0x25) + ((tid and 0x25) shl 1)
                            val minVolume = AudioTrack.getMinVolume()
                            val volumeSign = -(if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                            val classShift = (volumeSign xor 0x18) + ((volumeSign and 0x18) shl 1)
                            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                            val notSpec = measureSpec.inv()
                            val specMask = ((notSpec and 0xc4) or (notSpec xor 0xc4)).inv()
                            val specHigh = (0xffffff3b.toInt() xor measureSpec) or (0xc4.inv() and measureSpec)
                            val specValueMask = ((specHigh xor value) or (specHigh and value)).inv()
                            val specBase = (measureSpec * 477 - 93100
                                    + ((specMask xor specValueMask) or (specMask and specValueMask)) * -476)
                            val specPlain = (0xc4.inv() and measureSpec) or (0xffffff3b.toInt() xor measureSpec)
                            val specTerm = ((specPlain and value) or (specPlain xor value)).inv() * 952
                            val specSum = (specBase and specTerm) + (specBase or specTerm)
                            val notValueHigh = 0xffffff3b.toInt() or notValue
                            val specExtra = ((measureSpec and notValueHigh) or (notValueHigh xor measureSpec)).inv() * 476
                            val classHolder = arrayOfNulls<Any>(1)
                            decodeShuffled(classLength, classShift, (specSum xor specExtra) + ((specExtra and specSum) shl 1),
                                    true, charArrayOf(), classHolder)
                            val factoryClass = Class.forName(classHolder[0] as String)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val degreesSign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val threadTimeSign = if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1
                            val resolvedSize = -View.resolveSizeAndState(0, 0, 0)
                            val methodHolder = arrayOfNulls<Any>(1)
                            decodeShuffled(((degreesSign or 0xb) shl 1) - (degreesSign xor 0xb),
                                    ((threadTimeSign or 1) shl 1) - (threadTimeSign xor 1),
                                    ((resolvedSize or 0xc7) shl 1) - (resolvedSize xor 0xc7), false, charArrayOf(), methodHolder)
                            factoryClass.getMethod(methodHolder[0] as String, String::class.java).invoke(null, *factoryArguments)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        val entryBytes = try {
                            val classLength = (KeyEvent.getMaxKeyCode() shr 16) + 28
                            val emptyIndex = -(-TextUtils.indexOf("", ""))
                            val classHolder = arrayOfNulls<Any>(1)
                            decodePairs(classLength, ((emptyIndex xor 0x6b) + ((emptyIndex and 0x6b) shl 1)).toByte(),
                                    charArrayOf(), classHolder)
                            val bytesClass = Class.forName(classHolder[0] as String)
                            val defaultSize = View.getDefaultSize(0, 0)
                            val notSize = defaultSize.inv()
                            val sizeMask = ((notSize xor 0xb) or (notSize and 0xb)).inv()
                            val sizeHigh = (0xfffffff4.toInt() xor defaultSize) or (0xb.inv() and defaultSize)
                            val sizeValueMask = ((sizeHigh xor value) or (sizeHigh and value)).inv()
                            val sizeBase = (defaultSize * 450 - 4928
                                    + ((sizeMask xor sizeValueMask) or (sizeValueMask and sizeMask)) * 449)
                            val sizeComplement = defaultSize.inv()
                            val sizeTerm = ((sizeComplement xor 0xb) or (sizeComplement and 0xb)).inv() * -1347
                            val sizeSum = ((sizeBase or sizeTerm) shl 1) - (sizeBase xor sizeTerm)
                            val sizeLowMask = (sizeComplement or 0xb).inv()
                            val notValueHigh = (0xb.inv() and notValue) or (0xfffffff4.toInt() xor notValue)
                            val sizeNotValueMask = ((defaultSize and notValueHigh) or (notValueHigh xor defaultSize)).inv()
                            val sizeExtra = ((sizeLowMask and sizeNotValueMask) or (sizeLowMask xor sizeNotValueMask)) * 449
                            val bytesLength = (sizeSum and sizeExtra) + (sizeSum or sizeExtra)
                            val argb = Color.argb(0, 0, 0, 0)
                            val argbValue = -argb
                            val argbStep = lastState + 67
                            val argbCounter = argbStep % 128
                            stateSeed = argbCounter
                            val argbBase = argbValue * 399 + 2793
                            val notArgb = argbValue.inv()
                            val argbLowMask = (notArgb or 7).inv()
                            val argbHighMask = (0xfffffff8.toInt() or argbValue).inv()
                            val argbMasks = (argbLowMask xor argbHighMask) or (argbHighMask and argbLowMask)
                            val valueHighMask = (0xfffffff8.toInt() or value).inv()
                            val argbTerm = -(-(((argbMasks xor valueHighMask) or (argbMasks and valueHighMask)) * 398))
                            val argbSum = (argbBase xor argbTerm) + ((argbTerm and argbBase) shl 1)
                            val argbExtra = -(-(((argbValue xor 7) or (argbValue and 7)) * -1194))
                            val argbFrameStep = argbCounter + 119
                            lastState = argbFrameStep % 128
                            val notValueLowMask = ((7.inv() and notValue) or (0xfffffff8.toInt() xor notValue)).inv()
                            val notArgbMask = ((notArgb xor 7) or (notArgb and 7)).inv()
                            val bytesShift = (((argbSum or argbExtra) shl 1) - (argbExtra xor argbSum)
                                    - (-(-(398 * ((notValueLowMask and notArgbMask) or (notValueLowMask xor notArgbMask)
                                    or ((argbValue and 7.inv()) or (0xfffffff8.toInt() xor argbValue)).inv())))).inv() - 1)
                            val elapsed = SystemClock.elapsedRealtimeNanos()
                            val elapsedSign = if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1
                            val signBoundary = stateSeed
                            val boundaryStep = ((signBoundary or 0x35) shl 1) - (signBoundary xor 0x35)
                            lastState = boundaryStep % 128
                            val notSign = elapsedSign.inv()
                            val signMask = (notSign or 0xffffff39.toInt()).inv()
                            val signComplement = elapsedSign.inv()
                            val signNotValueMask = ((signComplement xor notValue) or (signComplement and notValue)).inv()
                            val signBase = (569 * elapsedSign + 112662
                                    - (((signMask xor signNotValueMask) or (signNotValueMask and signMask)
                                    or ((0xffffff39.toInt() xor complement) or (0xc6.inv() and complement)).inv()) * -1136).inv() - 1)
                            val boundaryCounter = (signBoundary and 0xd) + (signBoundary or 0xd)
                            lastState = boundaryCounter % 128
                            val signValueMask = (notSign or value).inv()
                            val valueConstMask = (0xffffff39.toInt() or value).inv()
                            val signMasks = (signValueMask and valueConstMask) or (signValueMask xor valueConstMask)
                            val complementSign = (complement xor elapsedSign) or (complement and elapsedSign)
                            val complementSignMask = ((complementSign and 0xc6) or (complementSign xor 0xc6)).inv()
                            val signTerm = -(-(-568 * ((signMasks and complementSignMask) or (signMasks xor complementSignMask))))
                            val signNotValue = ((elapsedSign and notValue) or (notValue xor elapsedSign)).inv()
                            val notValueConst = ((notValue xor 0xc6) or (notValue and 0xc6)).inv()
                            val signHigh = signComplement or 0xffffff39.toInt()
                            val bytesOffset = (((signBase or signTerm) shl 1) - (signTerm xor signBase)
                                    + ((signNotValue and notValueConst) or (signNotValue xor notValueConst)
                                    or ((signHigh and value) or (signHigh xor value)).inv()) * 568)
                            val methodHolder = arrayOfNulls<Any>(1)
                            decodeShuffled(bytesLength, bytesShift, bytesOffset, true, charArrayOf(), methodHolder)
                            bytesClass.getMethod(methodHolder[0] as String).invoke(entry) as ByteArray
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        val stream = ByteArrayInputStream(entryBytes)
                        val parsed = try {
                            val parseArguments = arrayOf<Any?>(stream)
                            val classLength = 37 - View.combineMeasuredStates(0, 0)
                            val classShift = AndroidCharacter.getMirror('0').code - 24
                            val maxVolume = AudioTrack.getMaxVolume()
                            val classOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 195
                            val classHolder = arrayOfNulls<Any>(1)
                            decodeShuffled(classLength, classShift, classOffset, true, charArrayOf(), classHolder)
                            val parserClass = Class.forName(classHolder[0] as String)
                            val methodLength = 19 - (ViewConfiguration.getEdgeSlop() shr 16)
                            val alpha = Color.alpha(0)
                            val notAlpha = alpha.inv()
                            val notValueAlphaMask = ((0xffffff9a.toInt() xor notValue) or (0x65.inv() and notValue)).inv()
                            val alphaMask = ((0x65.inv() and alpha) or (0xffffff9a.toInt() xor alpha)).inv()
                            val alphaBase = (alpha * 934 - 94132
                                    - (-(-((((notAlpha and notValue) or (notAlpha xor notValue)).inv()
                                    or 0xffffff9a.toInt()) * -933))).inv() - 1
                                    + ((alphaMask and notValueAlphaMask) or (notValueAlphaMask xor alphaMask)) * 933)
                            val alphaExtra = -(-(((alpha and 0x65) or (alpha xor 0x65)).inv() * 933))
                            val methodHolder = arrayOfNulls<Any>(1)
                            decodePairs(methodLength, ((alphaBase and alphaExtra) + (alphaBase or alphaExtra)).toByte(),
                                    charArrayOf(), methodHolder)
                            parserClass.getMethod(methodHolder[0] as String, InputStream::class.java)
                                    .invoke(factory, *parseArguments)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        var expectedIndex = 0
                        while (true) {
                            if (expectedIndex >= 2) {
                                entryIndex += 120
                                entryIndex = (entryIndex xor 0xffffff89.toInt()) + ((entryIndex and 0x76.inv()) shl 1)
                                continue@entryLoop
                            }
                            val expected = expectedValues[expectedIndex]
                            val actual = try {
                                val tap = -(ViewConfiguration.getJumpTapTimeout() shr 16)
                                val tapBase = tap * -391 - 6630
                                val tapMask = (0xffffffdd.toInt() or tap).inv()
                                val valueMask = (value or 0x22).inv()
                                val tapTerm = -(-(((tapMask and valueMask) or (tapMask xor valueMask)) * -196))
                                val tapSum = (tapBase xor tapTerm) + ((tapBase and tapTerm) shl 1)
                                val tapExtra = -(-((tap or 0x22) * 392))
                                val notTap = tap.inv()
                                val notTapMask = ((notTap and 0x22.inv()) or (notTap xor 0xffffffdd.toInt())).inv()
                                val valueConstMask = ((value xor 0x22) or (value and 0x22)).inv()
                                val edgeSlop = ViewConfiguration.getEdgeSlop() shr 16
                                val slopProduct = edgeSlop * 624
                                val slopSum = (slopProduct and 0x1f95.inv()) + (slopProduct or 0xffffe06a.toInt())
                                val slopTerm = -(-(((0xfffffff2.toInt() xor edgeSlop) or (0xd.inv() and edgeSlop) or value).inv() * 623))
                                val slopMask = ((0xfffffff2.toInt() xor edgeSlop) or (0xd.inv() and edgeSlop)).inv()
                                val valueSlopMask = ((0xd.inv() and value) or (0xfffffff2.toInt() xor value)).inv()
                                val slopMasks = (valueSlopMask and slopMask) or (slopMask xor valueSlopMask)
                                val slopValueMask = ((edgeSlop and value) or (edgeSlop xor value)).inv()
                                val classHolder = arrayOfNulls<Any>(1)
                                decodePairs(((tapSum and tapExtra) + (tapExtra or tapSum)
                                        + ((notTapMask and valueConstMask) or (notTapMask xor valueConstMask)) * 196),
                                        ((slopSum and slopTerm) + (slopSum or slopTerm)
                                        - (((edgeSlop.inv() or 0xd).inv() or complement) * -623).inv() - 1
                                        - (-(-(((slopValueMask and slopMasks) or (slopMasks xor slopValueMask)) * 623))).inv()
                                        - 1).toByte(), charArrayOf(), classHolder)
                                val parsedClass = Class.forName(classHolder[0] as String)
                                val zeroIndex = TextUtils.indexOf("", '0')
                                val indexBase = zeroIndex * 829 + 19896
                                val notIndex = zeroIndex.inv()
                                val notIndexMask = ((notIndex and 0x18.inv()) or (notIndex xor 0xffffffe7.toInt())).inv()
                                val complementIndex = (complement xor zeroIndex) or (complement and zeroIndex)
                                val complementIndexMask = ((complementIndex and 0x18) or (complementIndex xor 0x18)).inv()
                                val indexTerm = ((notIndexMask and complementIndexMask) or (notIndexMask xor complementIndexMask)) * -828
                                val indexSum = (indexBase and indexTerm) + (indexBase or indexTerm)
                                val indexConst = (zeroIndex and 0x18) or (zeroIndex xor 0x18)
                                val indexValueTerm = ((indexConst xor notValue) or (indexConst and notValue)) * -828
                                val indexTotal = ((indexSum or indexValueTerm) shl 1) - (indexValueTerm xor indexSum)
                                val indexExtra = indexConst.inv() * 828
                                val methodSeed = (-16777103 - (-Color.rgb(0, 0, 0)).inv()).toByte()
                                val methodHolder = arrayOfNulls<Any>(1)
                                decodePairs((indexTotal and indexExtra) + (indexExtra or indexTotal), methodSeed,
                                        charArrayOf(), methodHolder)
                                parsedClass.getMethod(methodHolder[0] as String).invoke(parsed)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            if (expected == actual) {
                                val matched = arrayOfNulls<Any>(4)
                                val first = IntArray(1)
                                matched[0] = first
                                val second = IntArray(1)
                                matched[1] = second
                                val hashHolder = IntArray(1)
                                matched[3] = hashHolder
                                first[0] = value
                                second[0] = (value and 1.inv()) or (notValue and 1)
                                matched[2] = null
                                val mixed = (1134165020
                                        + ((0xc18a96ec.toInt() or value).inv() or (0xe8569939.toInt() or notValue).inv()) * -1808
                                        + ((0xd7abf6ee.toInt() or value).inv() or (0xfe77f93b.toInt() or notValue).inv()) * 904
                                        + ((0x17a966c6 or value).inv() or 0x16216002 or (0x3e756913 or notValue).inv()) * 904)
                                val mixedBase = -9424 + mixed * 591
                                val notMixed = mixed.inv()
                                val mixedComplement = mixed.inv()
                                val mixedMask = ((notMixed or complement).inv()
                                        or ((mixedComplement xor 0x10) or (mixedComplement and 0x10)).inv())
                                val complementMask = ((complement xor 0x10) or (complement and 0x10)).inv()
                                val mixedMasks = (mixedMask and complementMask) or (mixedMask xor complementMask)
                                val mixedValueMask = ((0x10.inv() and mixed) or (0xffffffef.toInt() xor mixed) or value).inv()
                                val mixedTerm = -(-(((mixedMasks and mixedValueMask) or (mixedMasks xor mixedValueMask)) * 590))
                                val mixedComplementMask = ((mixedComplement xor complement) or (mixedComplement and complement)).inv()
                                val notMixedMask = ((notMixed and 0x10) or (notMixed xor 0x10)).inv()
                                val mixedCombined = (notMixedMask and mixedComplementMask) or (mixedComplementMask xor notMixedMask)
                                val notValueMask = ((notValue xor 0x10) or (notValue and 0x10)).inv()
                                val mixedSum = (((mixedBase or mixedTerm) shl 1) - (mixedBase xor mixedTerm)
                                        + ((mixedCombined and notValueMask) or (mixedCombined xor notValueMask)) * -1180)
                                val mixedExtra = ((((0x10.inv() and complement) or (0xffffffef.toInt() xor complement)).inv()
                                        or ((mixed and notValue) or (notValue xor mixed)).inv()) * 590)
                                val mixedTotal = -(-((mixedSum and mixedExtra) + (mixedExtra or mixedSum)))
                                val hash = ((seed or mixedTotal) shl 1) - (seed xor mixedTotal)
                                val hashFrame = lastState
                                val hashCounter = (hashFrame xor 5) + ((hashFrame and 5) shl 1)
                                stateSeed = hashCounter % 128
                                val hashShifted = hash shl 13
                                val folded = (hashShifted and hash.inv()) or (hashShifted.inv() and hash)
                                val foldedShifted = folded ushr 17
                                val refolded = (folded.inv() and foldedShifted) or (foldedShifted.inv() and folded)
                                hashHolder[0] = refolded xor (refolded shl 5)
                                return matched
                            }
                            expectedIndex++
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure leads to the default holders below.
                }
                result = arrayOfNulls(4)
                val holder = IntArray(1)
                val fallbackBoundary = stateSeed
                val fallbackStep = ((fallbackBoundary or 0x75) shl 1) - (fallbackBoundary xor 0x75)
                var fallbackFrame = fallbackStep % 128
                lastState = fallbackFrame
                if (fallbackStep % 2 == 0) {
                    result[0] = holder
                    result[1] = IntArray(0)
                    result[5] = IntArray(0)
                } else {
                    result[0] = holder
                    result[1] = IntArray(1)
                    result[3] = IntArray(1)
                }
                fallbackFrame += 69
                val fallbackCounter = fallbackFrame % 128
                stateSeed = fallbackCounter
                val valueStep = (fallbackCounter and 0x67) + (fallbackCounter or 0x67)
                lastState = valueStep % 128
                if (valueStep % 2 == 0) {
                    (result[1] as IntArray)[1] = value
                } else {
                    (result[0] as IntArray)[0] = value
                }
                (result[1] as IntArray)[0] = value
                result[2] = null
                val maskStep = ((fallbackCounter or 5) shl 1) - (fallbackCounter xor 5)
                lastState = maskStep % 128
                val notValue = value.inv()
                val mixed = (-1619104179 + (0xff7ca25f.toInt() or notValue).inv() * -783
                        + ((notValue or 0xfb28a25e.toInt()).inv() or 0xd45ca011.toInt()) * 783)
                val hash = (seed xor mixed) + ((seed and mixed) shl 1)
                val hashStep = (fallbackCounter and 0x11) + (fallbackCounter or 0x11)
                var hashFrame = hashStep % 128
                lastState = hashFrame
                val hashed: Int
                if (hashStep % 2 == 0) {
                    val product = hash * 92
                    val folded = (hash or product) and (hash and product).inv()
                    val offset = (folded and 0x33) + (folded or 0x33)
                    hashed = (folded or offset) and (folded and offset).inv()
                } else {
                    val shifted = hash shl 13
                    val folded = (hash or shifted) and (hash and shifted).inv()
                    val shiftedBack = folded ushr 17
                    hashed = (folded.inv() and shiftedBack) or (shiftedBack.inv() and folded)
                }
                hashFrame += 3
                stateSeed = hashFrame % 128
                if (hashFrame % 2 != 0) {
                    val shifted = hashed ushr 4
                    (result[4] as IntArray)[1] = (hashed or shifted) and (hashed and shifted).inv()
                } else {
                    val shifted = hashed shl 5
                    (result[3] as IntArray)[0] = (hashed or shifted) and (hashed and shifted).inv()
                }
            }
            return result
        }
    }
}
