/*
 * Entry point for sensor communication that wires itself to a Mediator when it is constructed. It
 * subscribes to the initialize topic and then announces that it has loaded. When an initialize
 * request arrives, the request's log level configures a new BLE handler and the shared NFC
 * handler. The library then announces initialization and replies with a BoolResponse of true.
 * Static helpers forward NFC intents and dispatch control to the shared handler. The class also
 * serves as that handler's activity retriever through the global lifecycle tracker.
 */
package com.renlalio.sensorComm

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renlalio.Logger
import com.renlalio.TagWrapper
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Mediator
import com.renlalio.sensorComm.model.BoolResponse
import com.renlalio.sensorComm.model.InitializeRequest
import com.renlalio.sensorComm.nfc.IActivityRetriever
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

class SensorCommLibrary
    constructor(
        private val mediator: Mediator,
        private val untaggedLogger: Logger,
        private val getContext: () -> Context,
        private val coroutineContext: CoroutineContext = CoroutineScope(Dispatchers.IO + SupervisorJob()).coroutineContext,
    ) : IActivityRetriever {
        private val taggedLogger = TagWrapper(untaggedLogger, "SensorCommLibrary")

        companion object {
            // Shared by every instance and by the static helpers; each initialize message
            // re-initializes this same handler.
            internal val nfcHandler: NfcMessageHandler = NfcMessageHandler()

            // Blocks the calling thread until the handler has finished with the intent; the two
            // dispatch helpers below block the same way.
            @Throws(InterruptedException::class)
            fun processNfcAcquisitionIntent(intent: Intent) {
                runBlocking { nfcHandler.processIntent(intent) }
            }

            fun pauseDispatch(current: Activity) {
                runBlocking { nfcHandler.pauseDispatch(current) }
            }

            fun startDispatch(current: Activity) {
                runBlocking { nfcHandler.startDispatch(current) }
            }

            // Topic names used on the mediator; this class itself only uses initialize,
            // initialized and loaded.
            const val TOPIC_INITIALIZE: String = "sensor-communication:initialize"

            const val TOPIC_INITIALIZED: String = "sensor-communication:initialized"

            const val TOPIC_LOADED: String = "sensor-communication:loaded"

            const val TOPIC_NFC_SESSION_START: String = "sensor-communication:nfc:session:start"

            const val TOPIC_NFC_SESSION_STARTED: String = "sensor-communication:nfc:session:started"

            const val TOPIC_NFC_SESSION_INVALIDATE: String = "sensor-communication:nfc:session:invalidate"

            const val TOPIC_NFC_SESSION_INVALIDATED: String = "sensor-communication:nfc:session:invalidated"

            const val TOPIC_NFC_SESSION_CONNECT: String = "sensor-communication:nfc:connect"

            const val TOPIC_NFC_SESSION_DISCONNECT: String = "sensor-communication:nfc:disconnect"

            const val TOPIC_NFC_SESSION_EXECUTE: String = "sensor-communication:nfc:execute"

            const val TOPIC_NFC_SESSION_EVENT: String = "sensor-communication:nfc:event"
        }

        init {
            // isInternal is left at the mediator's default
            mediator.subscribe(isSingle = true, topic = TOPIC_INITIALIZE) { message ->
                taggedLogger.d("got initialize: ${message.topic}")
                // Decodes the payload as a FlatBuffers InitializeRequest read directly over the
                // message bytes.
                val initializationData =
                    InitializeRequest.getRootAsInitializeRequest(ByteBuffer.wrap(message.data))
                // A fresh BLE handler is built for every initialize message, unlike the single NFC
                // handler.
                val bleMessageHandler = BleMessageHandler()
                val logLevel: LogLevel = LogLevel.fromInt(initializationData.logLevel())
                bleMessageHandler.initialize(
                    getContext(),
                    JavaFriendlyLogger(taggedLogger, logLevel),
                    JavaFriendlyMediator(this.mediator),
                )
                // Passing this as the IActivityRetriever lets NFC code look up the resumed
                // activity.
                nfcHandler.initialize(
                    getContext(),
                    JavaFriendlyLogger(taggedLogger, logLevel),
                    JavaFriendlyMediator(this.mediator),
                    this,
                )
                // Announced before the reply is returned to the requester.
                this.mediator.publish(TOPIC_INITIALIZED, MEDIATOR_EMPTY_DATA)
                // 10 is only the starting buffer size; the builder grows as fields are added.
                val builder = FlatBufferBuilder(10)
                BoolResponse.startBoolResponse(builder)
                BoolResponse.addOutput(builder, true)
                val resOffset = BoolResponse.endBoolResponse(builder)
                builder.finish(resOffset)
                // Copies out just the finished bytes, which become the subscription's response.
                return@subscribe builder.sizedByteArray()
            }
            // Published after subscribing, so a listener that answers loaded by sending initialize
            // finds a subscriber.
            this.mediator.publish(TOPIC_LOADED, MEDIATOR_EMPTY_DATA)
        }

        private fun getCurrentResumedActivity(): Activity? {
            return currentActivityLifecycleCallbacks.currentResumedActivity
        }

        // Returns null whenever the lifecycle tracker holds no resumed activity.
        override fun currentActivity(): Activity? {
            return getCurrentResumedActivity()
        }
    }
