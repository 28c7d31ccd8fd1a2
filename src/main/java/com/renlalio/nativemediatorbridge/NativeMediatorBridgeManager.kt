/*
 * Connects a native message mediator to a React Native JavaScript runtime through native methods.
 * install passes the JS runtime pointer, the call invoker and the files directory to native code
 * and keeps the React context. setLogLevel must come after install, because it reads that context
 * to register the feature libraries and then announces readiness. Outgoing mediator traffic is
 * packed into an ExternalRequest FlatBuffer and sent with publishToBridge, while handleMessage
 * unpacks incoming traffic and hands it to the mediator. Logging goes to stdout until a level is
 * set, then to the native logger.
 */
package com.renlalio.nativemediatorbridge

import com.renlalio.Logger
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.MediatorImpl
import com.renlalio.nativemediator.MessagePublisher
import com.renlalio.nativemediatorbridge.model.ExternalRequest
import com.renlalio.nativemediatorbridge.model.ExternalResponse
import com.facebook.react.bridge.ReactContext
import com.facebook.react.turbomodule.core.CallInvokerHolderImpl
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import kotlin.time.Duration

object NativeMediatorBridgeManager: Logger, MessagePublisher {

  private const val LOG_DELIMITER = " : "
  internal const val LOG_TAG_DEFAULT = "NativeMediatorBridgeManager"
  const val TOPIC_BRIDGE_INITIALIZED_NATIVE = "bridge:initialized:native"
  /**
   * Channel names that handleMessage checks to decide whether an incoming message carries a
   * FlatBuffer envelope that must be unpacked.
   */
  const val TOPIC_EXTERNAL_REQUEST = "**native-bridge-request**"
  const val TOPIC_EXTERNAL_RESPONSE = "**native-bridge**"

  /**
   * Stays null until setLogLevel runs, and while it is null, log prints every message to stdout
   * without filtering.
   */
  private var logLevel: LogLevel? = null
  /**
   * Assigned only at the end of install; setLogLevel reads it, so calling setLogLevel first throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var contextRef: ReactContext

  /**
   * The manager is passed for both constructor arguments because it implements both Logger and
   * MessagePublisher.
   */
  val mediator = MediatorImpl(this, this)

  /**
   * @param jsContextNativePointer: from a pre-initialized javascript context
   * @param jsCallInvokerHolder: from a pre-initialized javascript context
   * @param writeablePath: where the bridge can store files
   */
  external fun installNativeJsi(
    jsContextNativePointer: Long,
    jsCallInvokerHolder: com.facebook.react.turbomodule.core.CallInvokerHolderImpl,
    writeablePath: String,
  )

  fun install(reactContext: ReactContext) {
    d("installing ${NativeMediatorBridgeManager::class.simpleName}")
    d("filesDir = ${reactContext.filesDir.absoluteFile}")
    // Throws before any native work if the React context has no JavaScript context holder or
    // pointer yet.
    val jsContextPointer = reactContext.javaScriptContextHolder?.get()
      ?: throw IllegalStateException(
        "reactContext javaScriptContext pointer was null, unable to installNativeJsi()"
      )
    // The cast throws ClassCastException if the holder is not a CallInvokerHolderImpl.
    val jsCallInvokerHolder = reactContext.catalystInstance.jsCallInvokerHolder as CallInvokerHolderImpl
    val writeablePath = reactContext.filesDir.absolutePath
    installNativeJsi(
      jsContextPointer,
      jsCallInvokerHolder,
      writeablePath,
    )
    // Stored after the native call returns, so if installNativeJsi throws, the context stays
    // unset.
    contextRef = reactContext
  }

  // ::: MessagePublisher ::: //

  override fun publishMessage(topic: String, message: ByteArray) {
    d("publishMessage(topic = [$topic], message(${message.size}) = [${message.toList()}])")
    // No id and a zero timeout are passed here, so the payload has expectsResponse false and
    // carries no id field.
    val externalMessage = createExternalMessage(topic, message)
    d("publishMessage:createExternalMessage() bytes(${externalMessage.size}): ${externalMessage.toList()}")
    publishToBridge(BridgeNotification().apply {
      Topic = topic
      Message = externalMessage
      MessageSize = externalMessage.size
    }.setResources())
  }

  override fun request(messageId: String, topic: String, message: ByteArray, timeout: Duration) {
    d("request(messageId = [$messageId], topic = [$topic], timeout = [$timeout], message(${message.size}) = [${message.toList()}])")
    // A positive timeout marks the payload as expecting a response, and the id goes both into the
    // payload and onto the notification.
    val externalMessage = createExternalMessage(topic, message, messageId, timeout)
    d("request:createExternalMessage() bytes(${externalMessage.size}): ${externalMessage.toList()}")
    publishToBridge(BridgeNotification().apply {
      Topic = topic
      Message = externalMessage
      MessageId = messageId
      MessageSize = externalMessage.size
    }.setResources())
  }

  override fun subscribe(topic: String) {
    subscribeToBridge(topic.asBridgeSubscription)
    d("subscribe(topic = [$topic])")
  }

  override fun unsubscribe(topic: String) {
    unsubscribeFromBridge(topic.asBridgeSubscription)
    d("unsubscribe(topic = [$topic])")
  }

  external fun publishToBridge(notification: Any)
  external fun subscribeToBridge(subscription: Any)
  external fun unsubscribeFromBridge(subscription: Any)

  // ::: Logger ::: //

  override fun d(message: String, throwable: Throwable?, tag: String?) {
    log(LogLevel.DEBUG, message, throwable, tag)
  }

  override fun e(message: String, throwable: Throwable?, tag: String?) {
    log(LogLevel.ERROR, message, throwable, tag)
  }

  override fun i(message: String, throwable: Throwable?, tag: String?) {
    log(LogLevel.INFO, message, throwable, tag)
  }

  override fun w(message: String, throwable: Throwable?, tag: String?) {
    log(LogLevel.WARNING, message, throwable, tag)
  }

  /**
   * Each call converts the level (for example, 4 selects DEBUG), constructs the full set of
   * feature libraries, and publishes the native-initialized topic with empty data.
   */
  fun setLogLevel(level: Int) {
    d("setLogLevel(level = [$level])")
    logLevel = level.toLogLevel
    installLibraries(mediator, this, contextRef::getApplicationContext)
    publishMessage(TOPIC_BRIDGE_INITIALIZED_NATIVE, MEDIATOR_EMPTY_DATA)
  }

  external fun logger(level: Int, message: String)

  fun handleMessage(channelName: String, topic: String, message: ByteArray): BytesReturn {
    d("handleMessage(channelName = [$channelName], topic = [$topic], message(${message.size}) = [${message.toList()}])")
    // On the bridge channels, the incoming topic becomes the target channel, the embedded topic
    // becomes the target topic, and the embedded data becomes the payload; any other channel
    // passes through unchanged.
    val (targetChannelName, targetTopic, bytes) = if (channelName == TOPIC_EXTERNAL_RESPONSE) {
      ByteBuffer.wrap(message).let { buffer ->
        ExternalResponse.getRootAsExternalResponse(buffer).let {
          // A missing embedded topic becomes the literal string "null", and a timed-out response
          // yields an empty payload whatever data it holds, as does one with no data.
          Triple(topic, it.topic ?: "null", if (!it.timedOut && it.dataLength > 0) {
            ByteArray(it.dataLength).apply {
              it.dataAsByteBuffer.get(this)
            }
          } else {
            ByteArray(0)
          })
        }
      }
    } else if (channelName == TOPIC_EXTERNAL_REQUEST) {
      ByteBuffer.wrap(message).let { buffer ->
        ExternalRequest.getRootAsExternalRequest(buffer).let {
          // A request with no data gets an empty array, so the data vector is not read.
          Triple(topic, it.topic ?: "null", if (it.dataLength > 0) {
            ByteArray(it.dataLength).apply {
              it.dataAsByteBuffer.get(this)
            }
          } else {
            ByteArray(0)
          })
        }
      }
    } else {
      Triple(channelName, topic, message)
    }
    val bytesReturn = BytesReturn()
    // Failures from the mediator are caught and reported through Error and ErrorSize instead of
    // reaching the caller, a failure with no message by its class name; on success, Message and
    // MessageSize are filled.
    runCatching {
      bytesReturn.Message = mediator.handleExternalMessage(targetChannelName, targetTopic, bytes)
      bytesReturn.MessageSize = bytesReturn.Message.size
    }.onFailure {
      bytesReturn.Error = it.localizedMessage ?: it.toString()
      bytesReturn.ErrorSize = bytesReturn.Error.length
    }
    return bytesReturn.setResources()
  }

  private fun createExternalMessage(
    topic: String,
    message: ByteArray,
    messageId: String? = null,
    timeout: Duration = Duration.ZERO,
  ) = FlatBufferBuilder().run {
    // FlatBuffers does not allow strings or vectors to be built while a table is open, so all
    // offsets are created before startExternalRequest.
    val topicOffset = createString(topic)
    val dataOffset = ExternalRequest.createDataVector(this, message.copyOf().asUByteArray())
    val idOffset = messageId?.let { createString(messageId) }
    ExternalRequest.startExternalRequest(this)
    ExternalRequest.addTopic(this, topicOffset)
    // Only a strictly positive timeout requests a response, and the timeout field stores whole
    // milliseconds, so 2.5 seconds becomes 2500.
    ExternalRequest.addExpectsResponse(this, timeout.isPositive())
    ExternalRequest.addData(this, dataOffset)
    ExternalRequest.addTimeout(this, timeout.inWholeMilliseconds.toInt())
    if (idOffset != null) ExternalRequest.addId(this, idOffset)
    // finish records the root table, and sizedByteArray then copies out only the bytes the builder
    // actually used.
    ExternalRequest.endExternalRequest(this).apply(::finish)
    sizedByteArray()
  }

  private fun log(level: LogLevel, message: String, throwable: Throwable?, tag: String?) {
    // The lazy string is built only when value is read, so a message filtered out by the level is
    // never formatted.
    lazy {
      buildString {
        append(tag ?: LOG_TAG_DEFAULT)
        append(LOG_DELIMITER)
        append(level.label)
        append(LOG_DELIMITER)
        append(message)
        if (throwable != null) append("\n${throwable.stackTraceToString()}")
      }
    }.apply {
      logLevel?.also {
        // A message is forwarded only when its level id is at or below the configured level's id.
        if (level.id <= it.id) logger(level.id, value)
      } ?: run {
        println(value)
      }
    }
  }
}
