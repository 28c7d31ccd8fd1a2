/*
 * Handles the two halves of a credential transfer between this app and other allowed apps.
 * retrieveCredentialsHandler turns an incoming message into app identifiers and records a
 * CredentialTransferRequest under its request id. It then verifies each identifier against
 * ALLOWED_APP_IDENTIFIERS and the package signature, and calls sendInitialBroadcast for each app
 * that passes. processCredTransIntent later handles the reply broadcast, looks the request up
 * again by the same id, repeats the checks against that stored request and reads the cipher text
 * from the sender's content provider. The request store, reached through addRequest, findRequest
 * and removeRequest, is the state that links the two halves, so the submit must happen before any
 * reply can be matched.
 */
package com.renlalio.credTrans

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.renlalio.TagWrapper
import com.renlalio.credTrans.CredentialTransferLibrary.Companion.INTENT_EXTRA_IV_BYTES
import com.renlalio.credTrans.CredentialTransferLibrary.Companion.INTENT_EXTRA_REQUEST_ID
import com.renlalio.credTrans.CredentialTransferLibrary.Companion.INTENT_EXTRA_SENDER_NAME
import com.renlalio.credTrans.model.AppIdentifier
import com.renlalio.credTrans.model.AppWithCredentialInfo
import com.renlalio.credTrans.model.CredentialCipherText
import com.renlalio.credTrans.model.CredentialTransferRequest
import com.renlalio.credTrans.model.asStringPairList
import com.renlalio.credTrans.model.asCredentialInfoFb
import com.renlalio.credTrans.model.asCredentialTransferSubmitResponse
import com.renlalio.credTrans.model.asVoidResponseFailure
import com.renlalio.credTrans.model.CredentialTransferResponse
import com.renlalio.credTrans.model.asCredentialTransferResult
import com.renlalio.nativemediator.Message
import java.io.FileInputStream
import java.io.IOException

/**
 * Returns an encoded response: a void failure when the request id is missing, a submit failure
 * when a verification step throws, otherwise the list of identifiers whose initial broadcast was
 * sent.
 */
suspend fun MessageHandlerScope.retrieveCredentialsHandler(message: Message): ByteArray {
    val log = TagWrapper(this.log, "retrieveCredentialHandler")
    log.d("got message: $message")
    // The request id is read first because it keys every later add, remove and lookup of the
    // stored request.
    val credentialInfo = message.asCredentialInfoFb
    val requestId = credentialInfo.requestId

    if (requestId == null) {
        val throwable =
            IllegalStateException(
                "request id was null",
            )
        log.e(
            "throwable: ${throwable.localizedMessage}",
            throwable,
        )

        return throwable.asVoidResponseFailure
    }

    // Entries with a null or blank cert hash are dropped before the identifiers are built, while
    // entries that failed to parse stay in the list as failures so the next loop can log them.
    val appIdentifierList =
        // filter out and log the bundle id / cert hash pairs whose cert hash is empty
        filterAndLogEmptyCertHashes(
            credentialInfo.asStringPairList { loggingText -> log.d(loggingText) },
            log,
        ).map { result: Result<Pair<String, String>> ->
            result.fold(
                onSuccess = { stringPair ->
                    Result.success(
                        value =
                            AppIdentifier(
                                bundleIdentifier = stringPair.first,
                                certHash = stringPair.second,
                            ),
                    )
                },
                onFailure = { throwable ->
                    Result.failure(throwable)
                },
            )
        }

    // Parse failures are only logged and skipped; one bad entry does not stop the others from
    // being added.
    val appIdentifiers = mutableListOf<AppIdentifier>()
    appIdentifierList.forEach { result ->
        result.exceptionOrNull()?.let { throwable ->
            log.e(
                "failed to parse AppIdentifier",
                throwable,
            )
        }
        result.getOrNull()?.let { appIdentifiers.add(it) }
    }

    // The request is stored before verification, so a reply can only match identifiers listed
    // here, including ones that later fail the checks.
    addRequest(
        CredentialTransferRequest(requestId = requestId, appIdentifiers = appIdentifiers),
    )

    val verifiedApps = mutableListOf<Pair<AppWithCredentialInfo, AppIdentifier>>()

    appIdentifiers.forEach { appIdentifier ->
        log.d("incoming AppIdentifier: $appIdentifier")
        log.d(
            "allowed app identifiers bundle ids: ${ALLOWED_APP_IDENTIFIERS.map { it.applicationId }}",
        )
        // Anything thrown while matching or verifying is captured here rather than escaping the
        // loop.
        val verifiedApp =
            runCatching {
                val allowedApp =
                    ALLOWED_APP_IDENTIFIERS.firstOrNull { allowedAppId ->
                        allowedAppId.applicationId == appIdentifier.bundleIdentifier
                    }

                // Only the first allowlist entry with a matching application id is used; an
                // identifier with no match yields null and is skipped.
                if (allowedApp != null) {
                    // check cert hash
                    val verifySigningHashRuntimeResult =
                        getContext.invoke().verifySignature(
                            packageName = allowedApp.applicationId,
                            signatureHash = appIdentifier.certHash,
                            log = log,
                        )

                    verifySigningHashRuntimeResult.exceptionOrNull()?.let { throwable ->
                        log.e(
                            "app signing hash verification failed(${throwable.javaClass.canonicalName}): " +
                                "id:${allowedApp.applicationId} hash:${appIdentifier.certHash}",
                            throwable,
                        )
                    }

                    // A failed verification result counts as false, so an app whose signature
                    // check threw is skipped like one whose hash did not match.
                    if (verifySigningHashRuntimeResult.getOrDefault(false)) {
                        allowedApp to appIdentifier
                    } else {
                        log.d("hash was not valid: $allowedApp")
                        null
                    }
                } else {
                    log.d("AppIdentifier not allowed: ${appIdentifier.bundleIdentifier}")
                    null
                }
            }
        // This return leaves the whole handler, not only the loop step, so the remaining
        // identifiers are not checked and the stored request is removed before the failure
        // response is returned.
        verifiedApp.exceptionOrNull()?.let { throwable ->
            removeRequest(requestId)
            logThrowable(
                log = log,
                throwable = throwable,
            )

            return throwable.asCredentialTransferSubmitResponse
        }

        verifiedApp.getOrNull()?.let { verifiedApps.add(it) }
    }

    // With no verified apps nothing can ever reply, so the stored request is discarded; the
    // handler still goes on to return an empty identifier list.
    if (verifiedApps.isEmpty()) {
        log.d("no valid AppIdentifiers, removing request")
        removeRequest(requestId)
    }

    val broadcastAppIdentifiers = mutableListOf<AppIdentifier>()

    verifiedApps.forEach { appPair ->
        log.d("valid incoming AppIdentifier: ${appPair.first}")

        val initialBroadcastResult =
            sendInitialBroadcast(
                context = getContext.invoke(),
                validAppWithCredentialInfo = appPair.first,
                requestId = requestId,
            )

        // A failed broadcast is logged and leaves that app out of the returned list, but the
        // stored request keeps it.
        initialBroadcastResult
            .fold(
                onSuccess = {
                    broadcastAppIdentifiers.add(appPair.second)
                },
                onFailure = { throwable ->
                    log.e(
                        "error sending initial broadcast for: ${appPair.first}",
                        throwable,
                    )
                },
            )
    }

    return broadcastAppIdentifiers.asCredentialTransferSubmitResponse
}

private fun logThrowable(
    log: TagWrapper,
    throwable: Throwable,
) {
    log.e(
        "throwable: ${throwable.localizedMessage}",
        throwable,
    )
}

/**
 * Example: for ("a","x"), ("b","") and a failed entry, the result is ("a","x") plus the same
 * failure; "b" is dropped and logged.
 */
private fun filterAndLogEmptyCertHashes(
    appIdentifiers: List<Result<Pair<String, String?>>>,
    log: TagWrapper,
): List<Result<Pair<String, String>>> =
    appIdentifiers
        .mapNotNull { result ->
            val bundleId = result.getOrNull()?.first ?: "null"
            // Result.map rethrows exceptions from its transform, so the blank-hash exception lands
            // in this runCatching and turns the entry into null, which mapNotNull removes.
            runCatching {
                result.map { stringPair ->
                    if (stringPair.second.isNullOrBlank()) {
                        throw IllegalStateException("hash was empty or blank")
                    }
                    // The non-null assertion holds because the check above has already thrown for
                    // a null hash.
                    stringPair.first to stringPair.second!!
                }
            }.onFailure { throwable ->
                log.d(
                    "app identifier bundle id $bundleId had empty or null cert hash, " +
                        "probably an iOS bundle id: ${throwable.localizedMessage}",
                )
            }.getOrNull()
        }

/**
 * Sends an explicit broadcast to the receiver class named for the given app; any exception, such
 * as from sendBroadcast, is returned as a failure instead of being thrown.
 */
suspend fun MessageHandlerScope.sendInitialBroadcast(
    context: Context,
    validAppWithCredentialInfo: AppWithCredentialInfo,
    requestId: String,
): Result<Unit> =
    runCatching {
        val log = TagWrapper(this.log, "sendInitialBroadcast")
        log.d("sendInitialBroadcast(context = [$context], validAppWithCredentialInfo = [$validAppWithCredentialInfo])")

        val intent = Intent()

        // setup component for broadcast - which app and which broadcast receiver
        val componentName =
            ComponentName(
                validAppWithCredentialInfo.applicationId,
                validAppWithCredentialInfo.initTransferBroadcastReceiverClassName,
            )

        // Setting the component makes the intent explicit, so only that package's named receiver
        // gets it.
        intent.component = componentName

        // this is the package name of this app
        intent.putExtra(INTENT_EXTRA_SENDER_NAME, getContext.invoke().packageName)

        // identifies the request the credentials are sent back for
        intent.putExtra(INTENT_EXTRA_REQUEST_ID, requestId)

        log.d("sending broadcast intent(): $intent")
        intent.logExtras { log.d(it) }

        // The broadcast goes through the context argument, while the sender name above comes from
        // getContext.
        context.sendBroadcast(intent)
    }

/**
 * Returns a failure for any check that fails; each check throws, and the outer runCatching turns
 * the throw into the result.
 */
@OptIn(ExperimentalUnsignedTypes::class)
suspend fun MessageHandlerScope.processCredTransIntent(intent: Intent): Result<CredentialTransferResponse> =
    // Handles the broadcast from the other app carrying the encrypted credentials
    runCatching {
        val log = TagWrapper(this.log, "processCredTransIntent")
        log.d("received transfer response intent: $intent")
        intent.logExtras { log.d(it) }
        log.d("intent data: ${intent.data}")

        val senderName =
            intent.getStringExtra(INTENT_EXTRA_SENDER_NAME)
                ?: throw IllegalStateException("incoming intent: sender_name extra not found")

        // The sender name is an extra set by the sender, so it only selects the allowlist entry;
        // the signature check below is what compares the package against the stored hash.
        val senderApp =
            ALLOWED_APP_IDENTIFIERS.firstOrNull { allowedApp ->
                allowedApp.applicationId == senderName
            } ?: throw IllegalStateException("incoming intent: sender_name not found in allowed apps")

        val initializationVector =
            (
                intent.getByteArrayExtra(INTENT_EXTRA_IV_BYTES)
                    ?: throw IllegalStateException("incoming intent: IV byte array not found on intent")
            ).toUByteArray()

        // An empty IV array would pass the null check above, so emptiness is checked on its own.
        if (initializationVector.isEmpty()) {
            throw IllegalStateException("initialization vector was empty")
        }
        log.d("initializationVector size: ${initializationVector.size}")
        log.d(
            "initializationVector(BASE64): " +
                Base64.encodeToString(initializationVector.toByteArray(), Base64.NO_WRAP),
        )

        val requestId =
            intent.getStringExtra(INTENT_EXTRA_REQUEST_ID)
                ?: throw IllegalStateException("incoming intent: request_id extra not found")

        // The request must still be stored; one removed by the submit handler, or never added,
        // ends processing here.
        val request =
            findRequest(requestId)
                ?: throw IllegalStateException("no request found for requestId $requestId")

        // The sender must be one of the identifiers listed in that request, and the cert hash used
        // below is the one taken from the request, not from the intent.
        val foundAppId =
            request.appIdentifiers.firstOrNull { requestedAppId ->
                requestedAppId.bundleIdentifier == senderApp.applicationId
            }
                ?: throw IllegalStateException(
                    "unable to find AppIdentifier applicationId on any active request for incoming sender_name: $senderApp",
                )

        // getOrThrow rethrows a failed verification, so a check that cannot run fails the whole
        // call just like a mismatch.
        when (
            getContext.invoke().verifySignature(
                packageName = senderApp.applicationId,
                signatureHash = foundAppId.certHash,
            ).getOrThrow()
        ) {
            true -> {}

            false ->
                throw IllegalStateException(
                    "incoming sender_name application id singing hash and request hash did not match",
                )
        }

        val uri = intent.data ?: throw IllegalStateException("intent data Uri was null")

        // Only content URIs are accepted, as the data is read through the content resolver.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            throw IllegalStateException("intent data Uri is not a content uri: $uri")
        }

        // the content provider serving the cipher text has to belong to the sending app
        val providerPackageName =
            uri.authority?.let { authority ->
                getContext.invoke().packageManager.resolveContentProvider(authority, 0)?.packageName
            }
        // A null authority or an authority that no installed provider resolves gives a null
        // package name, which never equals the sender id, so those cases throw here too.
        if (providerPackageName != senderApp.applicationId) {
            throw IllegalStateException(
                "content provider for uri $uri does not belong to sender_name: ${senderApp.applicationId}",
            )
        }

        // The descriptor is opened read-only; a null return from the resolver is turned into an
        // IOException.
        val descriptor =
            getContext.invoke().contentResolver.openAssetFileDescriptor(uri, "r")
                ?: throw IOException("unable to open and/or read content provider for uri: $uri")

        // read the base64 cipher text from the content provider; use closes the reader and the descriptor
        val cipherText =
            descriptor.use {
                val cipherTextBase64 =
                    FileInputStream(it.fileDescriptor)
                        .bufferedReader()
                        .use { reader -> reader.readText() }

                log.d("cipherTextBase64 from content provider: $cipherTextBase64")

                // The provider text is treated as Base64, for example "AAEC" decodes to the three
                // bytes 0, 1, 2; malformed text makes decode throw an IllegalArgumentException,
                // which ends up as the failure result.
                Base64.decode(cipherTextBase64, Base64.DEFAULT).toUByteArray()
            }

        // Whitespace-only or empty provider content decodes to zero bytes and is rejected here.
        if (cipherText.isEmpty()) {
            throw IllegalStateException("cipher text from content provider was empty")
        } else {
            log.d("cipherText(BASE64): ${Base64.encodeToString(cipherText.toByteArray(), Base64.NO_WRAP)}")
        }

        // The response reuses the stored request's id and the identifier found in it, pairing the
        // IV and cipher text with the app that sent them.
        CredentialTransferResponse(
            requestId = request.requestId,
            result =
                CredentialCipherText(
                    initializationVector = initializationVector.toList(),
                    credentials = cipherText.toList(),
                ).asCredentialTransferResult(
                    appIdentifier = foundAppId,
                ),
        ).also { log.d("result: $it") }
    }.onFailure {
        // The failure is logged and then returned unchanged to the caller.
        log.e("processCredTransIntent failed: ${it.localizedMessage}", it)
    }

/**
 * Calls the callback once per extra key; "has no extras" is logged only when extras is null, while
 * an empty extras bundle logs nothing.
 */
fun Intent.logExtras(log: (String) -> Unit) {
    extras?.keySet()?.forEach { extraKey ->
        log("extraKey:$extraKey value:${extras?.get(extraKey)}")
    } ?: log("has no extras")
}
