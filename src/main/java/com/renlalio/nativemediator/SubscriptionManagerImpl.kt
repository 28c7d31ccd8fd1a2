/*
 * Keeps the subscribers of one topic in an immutable map and fans each incoming payload out to all
 * of them. create and remove swap in a new map rather than changing the current one. The count
 * properties and the single-shot view are recomputed by filtering that map on every read.
 * handleMessage runs the handlers one after another in map order and turns a thrown exception into
 * a logged null. It then asks the mediator to unsubscribe every single-shot entry that ran and
 * returns one byte array as the reply.
 */
package com.renlalio.nativemediator

import com.renlalio.Logger
import com.renlalio.TagWrapper
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class SubscriptionManagerImpl(
    private val topic: String,
    log: Logger
) : SubscriptionManager{

    companion object{
       const val LOGGER_TAG = "SubscriptionManagerImpl"
    }

    /**
     * Tags every log line with the topic, for example SubscriptionManagerImpl(news).
     */
    override val logger: Logger = TagWrapper(log, "$LOGGER_TAG($topic)")

    /**
     * Recomputed on every read, so it reflects the subscriptions present when it is read.
     */
    private val subscriptionMapSingle : Map<String, MessageSubscription>
        get() {
            return subscriptionMap.filter {
                it.value.isSingle
            }
        }

    override val subscriptionCount:Int
        get() {
            return subscriptionMap.size
        }

    override val subscriptionCountInternal:Int
        get() {
            return subscriptionMap.filter {
                it.value.isInternal
            }.size
        }

    override val subscriptionCountExternal:Int
        get() {
            return subscriptionMap.filterNot {
                it.value.isInternal
            }.size
        }

    // Replaced as a whole on every change, so running iterations see a stable snapshot
    private var subscriptionMap : Map<String, MessageSubscription> = emptyMap()

    override fun create(
        isSingle:Boolean,
        isInternal:Boolean,
        handler: suspend (Message) -> ByteArray?
    ):String{
        logger.d("create(isSingle = [$isSingle], isInternal = [$isInternal], handler = [$handler])")
        // A random UUID keeps IDs distinct, so the same handler can be registered several times
        // under different IDs.
        val sub = MessageSubscription(
            id = UUID.randomUUID().toString(),
            handler = handler,
            isSingle = isSingle,
            isInternal = isInternal,
        )
        this.subscriptionMap = this.subscriptionMap + (sub.id to sub)
        return sub.id
    }

    override fun remove(subscriptionId: String) : Int {
        logger.d("remove(subscriptionId = [$subscriptionId])")
        // An unknown ID leaves the map unchanged, and the return value is the remaining total
        // count.
        subscriptionMap = subscriptionMap.filterNot {
            it.key == subscriptionId
        }
        return subscriptionCount
    }

    override suspend fun handleMessage(
        mediator: Mediator,
        topic: String,
        data: ByteArray
    ): ByteArray {
        logger.d("handleMessage(mediator = [$mediator], topic = [$topic], data(${data.size}) = [${data.toList()}])")
        // Taken before the handlers run, so a single-shot subscription that a handler adds is kept
        // for the next message.
        val singles = subscriptionMapSingle
        // Handlers are awaited one at a time, so a slow one delays the rest.
        val results = subscriptionMap.values.mapIndexed { index:Int, subscription: MessageSubscription ->
            val outcome = runCatching {
                subscription.handler.invoke(
                    message(
                        topic = topic,
                        data = data
                    )
                ).also {bytes->
                    logger.d("handleMessage subscription for $topic $subscription result $index: ${bytes?.toList()}")
                }
            }.onFailure {ex->
                // Cancellation of the calling coroutine is passed on, not counted as a handler failure.
                coroutineContext.ensureActive()
                logger.e("message handler threw, topic:$topic : ${ex.localizedMessage}", ex)
            }
            outcome.getOrNull()
        }
        val successfulResults = results.filterNotNull()
        // Single-shot subscriptions are dropped after their first message
        singles.forEach{
            mediator.unsubscribe(
                topic,
                it.value.id
            )
        }
        // Only the last successful reply survives: with replies a and b and a third handler
        // throwing, b is returned; if none succeed, MEDIATOR_EMPTY_DATA is returned.
        return successfulResults.lastOrNull()?: MEDIATOR_EMPTY_DATA
    }

    override fun toString(): String {
        val subInfo = "sub count:$subscriptionCount internal sub count:$subscriptionCountInternal" +
                ", external sub count:$subscriptionCountExternal"
        val msg = StringBuilder("SubscriptionManagerImpl(topic:${topic} $subInfo subs:")
        subscriptionMap.forEach {
            msg.append("\n\t subId:${it.key} sub:${it.value}")
        }
        msg.append(")")
        return msg.toString()
    }


}
