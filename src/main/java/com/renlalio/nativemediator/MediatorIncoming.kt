/*
 * Entry point for inbound publisher traffic, which blocks the caller until the reply bytes are
 * ready.
 */
package com.renlalio.nativemediator

interface MediatorIncoming{
    /**
     * Delivers a message from the publisher subsystem to this mediator and blocks until the
     * handler's response is available.
     */
    @Throws(InterruptedException::class)
    fun handleExternalMessage(channelName: String, topic: String, data: ByteArray): ByteArray
}
