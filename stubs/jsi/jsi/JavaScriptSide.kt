/*
 * Stand-in for the JavaScript side of the JSI bridge (the app's JavaScript bundle is not part of
 * this project). native_bridge.c hands it what NativeMediatorBridgeManager's native functions get:
 * it keeps the topics native subscribed to, the notifications native published and the log lines.
 * send and reply bring JavaScript's messages and request replies in through handleMessage.
 */
package jsi

import com.google.flatbuffers.FlatBufferBuilder
import com.renlalio.nativemediatorbridge.BridgeNotification
import com.renlalio.nativemediatorbridge.BridgeSubscription
import com.renlalio.nativemediatorbridge.NativeMediatorBridgeManager
import com.renlalio.nativemediatorbridge.model.ExternalRequest
import com.renlalio.nativemediatorbridge.model.ExternalResponse
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

object JavaScriptSide {
    var writeablePath: String? = null
        private set
    val subscriptions: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val published = CopyOnWriteArrayList<BridgeNotification>()
    val logs = CopyOnWriteArrayList<Pair<Int, String>>()

    @JvmStatic
    fun installNativeJsi(jsContext: Long, callInvokerHolder: Any?, writeablePath: String) {
        this.writeablePath = writeablePath
    }

    @JvmStatic
    fun publishToBridge(notification: Any) {
        published += notification as BridgeNotification
    }

    @JvmStatic
    fun subscribeToBridge(subscription: Any) {
        subscriptions += (subscription as BridgeSubscription).Topic
    }

    @JvmStatic
    fun unsubscribeFromBridge(subscription: Any) {
        subscriptions -= (subscription as BridgeSubscription).Topic
    }

    @JvmStatic
    fun logger(level: Int, message: String) {
        logs += level to message
    }

    /** The payload a published notification carries inside its ExternalRequest envelope. */
    fun payload(notification: BridgeNotification): ByteArray =
        ExternalRequest.getRootAsExternalRequest(ByteBuffer.wrap(notification.Message)).let {
            ByteArray(it.dataLength).apply { it.dataAsByteBuffer.get(this) }
        }

    /** JavaScript sends a message or request on [topic]; returns native's reply. */
    fun send(topic: String, data: ByteArray): ByteArray {
        val envelope = FlatBufferBuilder().run {
            val topicOffset = createString(topic)
            val dataOffset = ExternalRequest.createDataVector(this, data.asUByteArray())
            ExternalRequest.startExternalRequest(this)
            ExternalRequest.addTopic(this, topicOffset)
            ExternalRequest.addData(this, dataOffset)
            finish(ExternalRequest.endExternalRequest(this))
            sizedByteArray()
        }
        return answer(NativeMediatorBridgeManager.handleMessage(NativeMediatorBridgeManager.TOPIC_EXTERNAL_REQUEST, topic, envelope))
    }

    /** JavaScript answers the request native published with [messageId]. */
    fun reply(messageId: String, topic: String, data: ByteArray, timedOut: Boolean = false): ByteArray {
        val envelope = FlatBufferBuilder().run {
            val topicOffset = createString(topic)
            val dataOffset = ExternalResponse.createDataVector(this, data.asUByteArray())
            ExternalResponse.startExternalResponse(this)
            ExternalResponse.addTopic(this, topicOffset)
            ExternalResponse.addData(this, dataOffset)
            ExternalResponse.addTimedOut(this, timedOut)
            finish(ExternalResponse.endExternalResponse(this))
            sizedByteArray()
        }
        return answer(NativeMediatorBridgeManager.handleMessage(NativeMediatorBridgeManager.TOPIC_EXTERNAL_RESPONSE, messageId, envelope))
    }

    private fun answer(bytesReturn: com.renlalio.nativemediatorbridge.BytesReturn): ByteArray =
        bytesReturn.Error?.let { throw IllegalStateException(it) } ?: bytesReturn.Message
}
