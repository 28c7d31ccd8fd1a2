/*
 * Connects a native mediator message bus to Android credential-transfer work. When an instance is
 * built, it subscribes to the initialize topic and then publishes the loaded topic. The initialize
 * handler does four things in order: it parses a FlatBuffers InitializeRequest, starts a coroutine
 * that turns each CredTransBroadcastReceiver response intent into a result message, subscribes the
 * retrieve handler, and publishes initialized. Pending requests are kept in a state-flow map keyed
 * by request ID, which the handlers add to, search and remove from.
 */
package com.renlalio.credTrans

import android.content.Context
import com.renlalio.Logger
import com.renlalio.TagWrapper
import com.renlalio.credTrans.model.CredentialTransferRequest
import com.renlalio.credTrans.model.asRetrieveResponseFb
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Mediator
import com.renlalio.nativemediator.Message
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import obbeTia.InitializeRequest

/**
 * The default scope runs on the IO dispatcher with a SupervisorJob, so one failed child coroutine
 * does not cancel the scope or its other children.
 */
class CredentialTransferLibrary(
    override val mediator: Mediator,
    untaggedLogger: Logger,
    override val getContext: () -> Context,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
) : MessageHandlerScope {
    companion object {
        const val TOPIC_CREDENTIAL_TRANSFER_INITIALIZE = "platform-mobile-credential-transfer:initialize"
        const val TOPIC_CREDENTIAL_TRANSFER_INITIALIZED = "platform-mobile-credential-transfer:initialized"
        const val TOPIC_CREDENTIAL_TRANSFER_LOADED = "platform-mobile-credential-transfer:loaded"
        const val TOPIC_CREDENTIAL_TRANSFER_DOES_EXIST = "platform-mobile-credential-transfer:does-exist"
        const val TOPIC_CREDENTIAL_TRANSFER_STORE = "platform-mobile-credential-transfer:store"
        const val TOPIC_CREDENTIAL_TRANSFER_RETRIEVE = "platform-mobile-credential-transfer:retrieve"
        const val TOPIC_CREDENTIAL_TRANSFER_RESULT = "platform-mobile-credential-transfer:result"
        const val TOPIC_CREDENTIAL_TRANSFER_DELETE = "platform-mobile-credential-transfer:delete"

        const val INTENT_EXTRA_SENDER_NAME = "sender_name"
        const val INTENT_EXTRA_REQUEST_ID = "request_id"
        const val INTENT_EXTRA_IV_BYTES = "IV"
    }

    override val log = untaggedLogger.let { TagWrapper(it, "CredentialTransferLibrary") }

    /**
     * Each update swaps in a new immutable map, and update retries its lambda if another thread
     * changed the value first, so concurrent adds and removes don't lose entries.
     */
    private val requestsStateFlow = MutableStateFlow<Map<String, CredentialTransferRequest>>(emptyMap())
    override fun addRequest(request: CredentialTransferRequest) {
        // A request whose requestId is already present replaces the old entry instead of adding a
        // second one.
        requestsStateFlow.update { requests -> requests + (request.requestId to request) }
    }

    override fun removeRequest(requestId: String) {
        // Removing an ID that is not present leaves the map with the same contents.
        requestsStateFlow.update { requests -> requests.filterNot { (key, _) -> key == requestId }  }
    }

    /**
     * Reads the current snapshot and returns null if the ID was never added or has already been
     * removed.
     */
    override fun findRequest(requestId: String): CredentialTransferRequest? =
        requestsStateFlow.value[requestId]

    init {
        mediator.subscribe(true, false, TOPIC_CREDENTIAL_TRANSFER_INITIALIZE) { message ->
            val request = message.data.let { data -> InitializeRequest.getRootAsInitializeRequest(ByteBuffer.wrap(data)) }
            log.d("initialize: log level=${request.logLevel}; test enabled=${request.enableTesting}; echo enabled=${request.enableEcho}; platform=${request.platform}")

            // Collection is launched instead of run inline, so the initialize handler can return
            // while collect keeps publishing one result message for each response intent.
            coroutineScope.launch {
                CredTransBroadcastReceiver.responseIntentsFlow.map { intent ->
                    processCredTransIntent(intent)
                }
                    .map { responseResult -> responseResult.asRetrieveResponseFb() }
                    .onEach { retrieveResponse -> mediator.publish(TOPIC_CREDENTIAL_TRANSFER_RESULT, retrieveResponse) }
                    .collect()
            }

            // Retrieve requests are handled only after an initialize message has been processed.
            mediator.subscribe(false, false, TOPIC_CREDENTIAL_TRANSFER_RETRIEVE, this::retrieveCredentialsHandler)

            mediator.publish(TOPIC_CREDENTIAL_TRANSFER_INITIALIZED, MEDIATOR_EMPTY_DATA)

            MEDIATOR_EMPTY_DATA
        }

        log.d("CredentialTransferLibrary init {}")

        // The initialize subscription already exists at this point, so an initialize sent in reply
        // to loaded reaches the handler.
        mediator.publish(TOPIC_CREDENTIAL_TRANSFER_LOADED, MEDIATOR_EMPTY_DATA)
    }

    // Wraps a handler so that a failure is logged and answered with empty data.
    private fun logFailures(block: suspend (Message) -> Result<ByteArray>): suspend (Message) -> ByteArray {
        // A successful Result passes its bytes through unchanged, while a failed Result is logged
        // with the message topic and answered with MEDIATOR_EMPTY_DATA.
        return { message ->
            block(message).onFailure { log.e("message handler failed: ${message.topic}", it) }.getOrElse { MEDIATOR_EMPTY_DATA }
        }
    }
}
