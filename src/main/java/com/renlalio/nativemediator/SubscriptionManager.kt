/*
 * Contract for one topic's subscriber registry: create returns a new subscription ID, remove drops
 * one by ID, and handleMessage delivers a payload to every subscriber.
 */
package com.renlalio.nativemediator

import com.renlalio.Logger

interface SubscriptionManager {
    val logger : Logger
    val subscriptionCountInternal : Int
    val subscriptionCountExternal : Int
    val subscriptionCount : Int
    fun create(isSingle:Boolean = false, isInternal:Boolean = false, handler : suspend (Message) -> ByteArray?):String
    fun remove(subscriptionId: String):Int
    suspend fun handleMessage(
        mediator: Mediator,
        topic: String,
        data: ByteArray
    ): ByteArray
}
