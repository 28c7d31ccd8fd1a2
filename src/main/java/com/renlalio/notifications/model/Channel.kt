/*
 * Plain channel record; importance defaults to 4, and only useMedia defaults to true.
 */
package com.renlalio.notifications.model

data class Channel(
    val id: String,
    val name: String,
    val descriptionText: String? = null,
    val importance:Int=4,
    val isDefault: Boolean=false,
    val overrideDnd: Boolean=false,
    val useMedia: Boolean=true,
)
