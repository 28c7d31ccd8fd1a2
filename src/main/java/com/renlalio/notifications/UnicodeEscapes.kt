@file:JvmName("PresentNotificationServiceImplKt")

package com.renlalio.notifications

// Replaces \uXXXX escape sequences with the characters they encode
fun String.unescapeUnicode(): String {
    val regex = Regex("\\\\u([0-9A-Fa-f]{4})")
    return regex.replace(this) { matchResult ->
        val hex = matchResult.groupValues.getOrNull(1)
        hex?.toInt(16)?.toChar()?.toString() ?: ""
    }
}
