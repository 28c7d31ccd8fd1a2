/*
 * Routes messages between local handlers and a MessagePublisher. subscribe and unsubscribe keep
 * one SubscriptionManager per topic in a map guarded by a read-write lock. They tell the publisher
 * to subscribe or unsubscribe only when a topic gains its first external handler or loses its last
 * one. handleExternalMessage blocks the caller while the manager for the channel runs its handlers
 * under the read lock. request registers a one-shot internal handler on a fresh UUID topic, then
 * asks the publisher to send the request.
 */
package com.renlalio.nativemediator

import com.renlalio.Logger
import com.renlalio.TagWrapper
import com.renlalio.setLog
import java.util.UUID
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The default context combines Dispatchers.IO with a SupervisorJob, so a failing coroutine
 * launched in this scope, such as a reply callback, does not cancel the others.
 */
class MediatorImpl(private val publisher: MessagePublisher,
                   private val logger: Logger,
                   override val coroutineContext: CoroutineContext = CoroutineScope(Dispatchers.IO  + SupervisorJob()).coroutineContext)
    : Mediator, MediatorIncoming, CoroutineScope {

    companion object{
        const val LOGGER_TAG = "MediatorImpl"
    }

    // key: topic, value: subscription manager of that topic
    private val subscribers: MutableMap<String, SubscriptionManager> = mutableMapOf()
    /**
     * Guards subscribers: subscribe and unsubscribe take the write lock, and handleExternalMessage
     * holds the read lock while handlers run.
     */
    private val subscribersLock = ReentrantReadWriteLock()

    private val taggedLog = TagWrapper(logger, LOGGER_TAG)

    init {
        setLog(logger)
        taggedLog.d("initializing Mediator version 0.0.11 release")
    }

    /**
     * turn on/off expensive logging. Logs Topics -> Subscriptions on each call to handleExternalMessage.
     */
    var debugLogXL: Boolean = false

    override fun subscribe(isSingle: Boolean, isInternal: Boolean, topic: String, handler: suspend (Message) -> ByteArray?): String  {
        taggedLog.d("subscribe(isSingle = [$isSingle], isInternal = [$isInternal], topic = [$topic], handler = [$handler])")

        // A read hold cannot be upgraded to a write hold, so this thread's read holds are released
        // first and restored afterwards. With readHoldCount 2 it unlocks twice, takes the write
        // lock, relocks twice and drops the write lock, ending with the same 2 read holds. If this
        // thread already holds the write lock, releasedReadHolds stays 0 and the write lock is simply
        // reentered.
        var releasedReadHolds = 0
        if (subscribersLock.writeHoldCount == 0) { // not locked by this thread for write
            releasedReadHolds = subscribersLock.readHoldCount
        }
        val readLock = subscribersLock.readLock()
        for(i in 0 until releasedReadHolds){ // release temporarily held read lock
            readLock.unlock()
        }
        val subscriptionManager: SubscriptionManager
        val subscriptionId: String
        val writeLock = subscribersLock.writeLock()
        writeLock.lock() // allow no other threads to change subscribers map
        try {
            var sm = subscribers[topic]
            if(sm == null) {
                sm = SubscriptionManagerImpl(topic, logger)
                subscribers[topic] = sm
            }
            subscriptionManager = sm
            // Internal subscriptions, such as request replies, never cause a publisher subscription.
            if(!isInternal && subscriptionManager.subscriptionCountExternal == 0) {
                // first external handler for this topic, subscribe at publisher level
                publisher.subscribe(topic)
            }
            // Created under the write lock, so a concurrent unsubscribe cannot drop the manager
            // before the subscription is in it, and only one thread sees the first external one.
            subscriptionId = subscriptionManager.create(isSingle, isInternal, handler)
        }finally {
            // reacquire the read holds released before taking the write lock
            for(i in 0 until releasedReadHolds){
                // Taking read holds while still owning the write lock is a permitted downgrade, so
                // no other writer gets in between.
                readLock.lock()
            }
            writeLock.unlock() // release write lock for other potentially waiting threads to get in
        }
        return subscriptionId
    }


    override fun unsubscribe(topic: String, subscriptionId: String) {
        taggedLog.d("unsubscribe(topic = [$topic], subscriptionId = [$subscriptionId])")

        // This uses the same release and restore of read holds as subscribe, so a thread that
        // holds read holds can still unsubscribe.
        var releasedReadHolds = 0
        if (subscribersLock.writeHoldCount == 0) { // not locked by this thread for write
            releasedReadHolds = subscribersLock.readHoldCount
        }
        val readLock = subscribersLock.readLock()
        for(i in 0 until releasedReadHolds){ // release temporarily held read lock
            readLock.unlock()
        }
        val writeLock = subscribersLock.writeLock()
        writeLock.lock() // allow no other threads to change subscribers map
        try {
            val subscriptionManager = subscribers[topic]
            if(subscriptionManager != null){
                val externalCountBeforeRemove = subscriptionManager.subscriptionCountExternal
                subscriptionManager.remove(subscriptionId)
                taggedLog.d("externalCountBeforeRemove:$externalCountBeforeRemove externalCountAfterRemove:${subscriptionManager.subscriptionCountExternal}")
                // The publisher is told only when the external count drops from above zero to
                // zero. A topic with only internal subscriptions starts at zero and is skipped.
                if(externalCountBeforeRemove > 0 && subscriptionManager.subscriptionCountExternal == 0){
                    // removal of last external handler, unsubscribe at publisher level
                    publisher.unsubscribe(topic)
                }
                // The manager is kept while internal subscriptions remain, even after the
                // publisher has unsubscribed.
                if(subscriptionManager.subscriptionCount == 0) {
                    // no more subscribers, remove subscriptionManager
                    subscribers.remove(topic)
                }
            }
            // its ok if unsubscribe is called on an already unsubscribed(or never subscribed) topic
        }finally {
            // reacquire the read holds released before taking the write lock
            for(i in 0 until releasedReadHolds){
                readLock.lock()
            }
            writeLock.unlock() // release write lock for other potentially waiting threads to get in
        }
    }

    override fun publish(topic: String, data: ByteArray) {
        taggedLog.d("publish(topic = [$topic], data(${data.size}) = [${data.toList()}])")
        // This goes straight to the publisher, without taking the lock or consulting subscribers.
        publisher.publishMessage(topic, data)
    }

    /**
     * Blocking: waits on the calling thread for the suspending handlers through runBlocking.
     */
    @Throws(InterruptedException::class)
    override fun handleExternalMessage(channelName: String, topic: String, data: ByteArray): ByteArray {
        taggedLog.d("handleExternalMessage(channelName = [$channelName], topic = [$topic], data(${data.size}) = [${data.toList()}])")
        if(debugLogXL){
            taggedLog.d("topic subscribers:")
            subscribers.forEach { (t, s) ->
                taggedLog.d("\t topic:$t subscription manager:$s")
            }
        }
        // bridge from the calling thread to the suspending handlers
        return runBlocking {
            val result : ByteArray
            lateinit var lock : Lock
            try {
                lock = subscribersLock.readLock()
                lock.lock()
                // if subscription manager is null it means it was unsubscribed
                result = subscribers[channelName]?.handleMessage(this@MediatorImpl, topic, data) ?: MEDIATOR_EMPTY_DATA // no active subscriptions for channel
            }finally {
                lock.unlock()
            }
            result
        }
    }

    override fun request(topic: String,
                         data: ByteArray,
                         timeout: Duration,
                         callback: suspend (Message) -> Unit
    ): Result<String> {
        taggedLog.d("request(topic = [$topic], data = [$data], timeout = [$timeout], callback = [$callback])")
        // A random UUID serves as a private reply topic, so concurrent requests to the same topic
        // get separate handlers.
        val messageId = UUID.randomUUID().toString()

        val subscriptionId = subscribe(
            isSingle = true,
            isInternal = true,
            topic = messageId,
            handler = { message ->
                val correctedMessage = if(message.topic != topic) {
                    // For example, requesting topic a and receiving a reply on b yields a message
                    // with topic a and error b.
                    message.getBaseMessage().copy(topic = topic, error = message.topic) // keep the received topic in error
                }else message
                launch {
                    runCatching { callback(correctedMessage) }.exceptionOrNull()?.let {
                        taggedLog.e("exception happened during callback execution: ${it.localizedMessage}", it)
                    }
                }

                MEDIATOR_EMPTY_DATA
            }
        )

        val result = runCatching {
            publisher.request(messageId, topic, data, timeout)
            messageId
        }
        // If the publisher throws, the temporary reply subscription is removed and the failure is
        // returned in the Result. On success the Result holds messageId.
        if(result.exceptionOrNull() != null){
            unsubscribe(messageId, subscriptionId)
        }

        return result
    }
}
