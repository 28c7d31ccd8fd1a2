/*
 * Converts locale changes to and from the mobileUtils.ConfigChangeLocale flatbuffer. The data
 * class holds previous and current language-tag sets, one property encodes it to bytes, and
 * another reads a Message's data back into the table. A helper turns an Android LocaleList into a
 * tag set.
 */
package com.renlalio.service.model

import android.os.LocaleList
import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer

data class ConfigChangeLocale constructor(val previousLocales: Set<String>, val currentLocales: Set<String>)

val ConfigChangeLocale.asConfigChangeLocaleFb: ByteArray
    get() {
        val fbb = FlatBufferBuilder()
        // The strings and vectors are created before startConfigChangeLocale because FlatBuffers
        // cannot build nested objects while a table is open.
        val previousLocales = this.previousLocales.map { fbb.createString(it) }.toIntArray()
        val currentLocales = this.currentLocales.map { fbb.createString(it) }.toIntArray()

        val previousLocalesOffSetVector =
            mobileUtils.ConfigChangeLocale.createPreviousLocalesVector(fbb, previousLocales)
        val currentLocalesOffSetVector =
            mobileUtils.ConfigChangeLocale.createCurrentLocalesVector(fbb, currentLocales)

        mobileUtils.ConfigChangeLocale.startConfigChangeLocale(fbb)
        mobileUtils.ConfigChangeLocale.addPreviousLocales(fbb, previousLocalesOffSetVector)
        mobileUtils.ConfigChangeLocale.addCurrentLocales(fbb, currentLocalesOffSetVector)
        fbb.finish(mobileUtils.ConfigChangeLocale.endConfigChangeLocale(fbb))

        return fbb.sizedByteArray()
    }

val Message.asConfigChangeLocaleFb: mobileUtils.ConfigChangeLocale
    get() {
        return mobileUtils.ConfigChangeLocale.getRootAsConfigChangeLocale(ByteBuffer.wrap(this.data))
    }

val mobileUtils.ConfigChangeLocale.asConfigChangeLocale: ConfigChangeLocale
    get() {
        // mapNotNull skips absent entries, and toSet drops repeated tags while keeping their
        // first-seen order.
        val previousLocales = (0 until this.previousLocalesLength).mapNotNull {
            this.previousLocales(it)
        }.toSet()
        val currentLocales = (0 until this.currentLocalesLength).mapNotNull {
            this.currentLocales(it)
        }.toSet()

        return ConfigChangeLocale(previousLocales, currentLocales)
    }

val LocaleList.asLanguageTagSet: Set<String>
    get() {
        val languageTags = mutableListOf<String>()
        for (i in 0 until this.size()) {
            // For example, a list holding en-US and then fr-FR gives {"en-US", "fr-FR"}.
            languageTags.add(this[i].toLanguageTag())
        }
        return languageTags.toSet()
    }
