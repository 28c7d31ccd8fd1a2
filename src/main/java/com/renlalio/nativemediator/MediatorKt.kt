@file:JvmName("MediatorKt")

package com.renlalio.nativemediator

/**
 * empty data a handler can return when it has no reply
 */
val MEDIATOR_EMPTY_DATA = ByteArray(0)
