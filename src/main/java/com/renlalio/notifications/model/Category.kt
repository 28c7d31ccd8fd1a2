/*
 * Describes a notification category bound to a channel, with an optional sound and dismiss title.
 * Two categories are compared by value on every field except the dismiss title.
 */
package com.renlalio.notifications.model

data class Category(
    val id: String,
    val notificationId: Int,
    val channel: String,
    val sound: String? = null,
    val dismissTitle: String? = null,
    val supportsSilentMode: Boolean
) {
    // dismissTitle is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Category
        if (notificationId != other.notificationId) return false
        if (supportsSilentMode != other.supportsSilentMode) return false
        if (id != other.id) return false
        if (channel != other.channel) return false
        if (sound != other.sound) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, so categories differing only in dismissTitle
     * stay equal and hash alike; a null sound counts as 0.
     */
    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + supportsSilentMode.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + (sound?.hashCode() ?: 0)
        return result
    }
}
