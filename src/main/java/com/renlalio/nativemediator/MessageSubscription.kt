/*
 * Pairs a suspend message handler with its ID and delivery flags.
 */
package com.renlalio.nativemediator

data class MessageSubscription constructor(
    val id:String,
    val handler:suspend (Message)->ByteArray?,
    val isSingle:Boolean = false,
    val isInternal:Boolean = false
)
