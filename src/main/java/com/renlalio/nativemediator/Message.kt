/*
 * Read-only message contents plus timeout flag and optional error text.
 */
package com.renlalio.nativemediator

interface Message {
    val topic: String
    val data: ByteArray
    val timedOut:Boolean
    val error:String?
}
