/*
 * A plain message value that is not timed out and has no error unless these are given.
 */
package com.renlalio.nativemediator

data class BaseMessage(
    override val topic: String,
    override val data: ByteArray,
    override val timedOut: Boolean = false,
    override val error: String? = null
) : Message
