/*
 * Runs CredentialTransferLibrary on a MediatorImpl with a recording publisher. It fakes sibling
 * apps by installing packages with signatures and content providers, sends retrieve requests,
 * answers them with broadcasts to the library's receiver, and decodes the RetrieveResponse that
 * gets published. The tests cover which apps get the transfer broadcast, the answer to a forgotten
 * request, reading cipher text only from the sender's own provider, and the encoding round trip of
 * clear text and failures.
 */
package com.renlalio.credTrans

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Base64
import arrow.core.Either
import com.google.flatbuffers.FlatBufferBuilder
import com.renlalio.LogCat
import com.renlalio.credTrans.CredentialTransferLibrary.Companion.TOPIC_CREDENTIAL_TRANSFER_INITIALIZE as INITIALIZE
import com.renlalio.credTrans.CredentialTransferLibrary.Companion.TOPIC_CREDENTIAL_TRANSFER_RESULT as RESULT
import com.renlalio.credTrans.CredentialTransferLibrary.Companion.TOPIC_CREDENTIAL_TRANSFER_RETRIEVE as RETRIEVE
import com.renlalio.credTrans.model.AppIdentifier
import com.renlalio.credTrans.model.CredentialCipherText
import com.renlalio.credTrans.model.CredentialClearText
import com.renlalio.credTrans.model.CredentialTransferRequest
import com.renlalio.credTrans.model.CredentialTransferResponse
import com.renlalio.credTrans.model.CredentialTransferResult
import com.renlalio.credTrans.model.asCredentialInfoFb
import com.renlalio.credTrans.model.asCredentialTransferResponse
import com.renlalio.credTrans.model.asResult
import com.renlalio.credTrans.model.asRetrieveRequestSubmitResponseFb
import com.renlalio.credTrans.model.asRetrieveResponseFb
import com.renlalio.nativemediator.MediatorImpl
import com.renlalio.nativemediator.RecordingPublisher
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import obbeTia.InitializeRequest
import obbeTia.RetrieveResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo

/** Serves CIPHER as Base64 text, as a sibling app's provider does. */
class CipherProvider : ContentProvider() {
    /**
     * Only openFile does any work; every other provider call returns an empty value.
     */
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(u: Uri): String? = null
    override fun insert(u: Uri, v: ContentValues?): Uri? = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    /**
     * Each open writes CIPHER as Base64 text to a new temp file and hands it out read-only.
     * Because the test expects the plain CIPHER bytes in the result, the library must decode the
     * Base64.
     */
    override fun openFile(u: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("cipher", null).apply { writeText(Base64.encodeToString(CIPHER, Base64.DEFAULT)) }, ParcelFileDescriptor.MODE_READ_ONLY)
}

/**
 * The four bytes that the published cipher text must equal, compared as unsigned bytes.
 */
private val CIPHER = byteArrayOf(9, 8, 7, 6)

@RunWith(RobolectricTestRunner::class)
class CredentialTransferLibraryTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val publisher = RecordingPublisher()
    private val mediator = MediatorImpl(publisher, LogCat)
    private val signature = Signature(byteArrayOf(1, 2, 3))
    // The Base64 of the installed signature without line breaks. An AppIdentifier must carry this
    // hash for its installed app to count as matching.
    private val hash = Base64.encodeToString(signature.toByteArray(), Base64.NO_WRAP)
    // The tests use only indexes 0 to 2 of these application ids.
    private val allowed = ALLOWED_APP_IDENTIFIERS.take(3).map { it.applicationId }

    // Installs a package signed with one signature. When authority is given, the package also gets
    // one provider named CipherProvider under that authority.
    private fun install(pkg: String, sig: Signature = signature, authority: String? = null) = shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
        signingInfo = SigningInfo().also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(sig)) }
        authority?.let { providers = arrayOf(ProviderInfo().apply { this.authority = it; packageName = pkg; name = "CipherProvider" }) }
    })

    // Unconfined: the result collector subscribes before initialize returns, so no response is lost.
    private fun initialize() {
        // The library is not kept; the tests reach it only through the mediator.
        CredentialTransferLibrary(mediator, LogCat, { context }, CoroutineScope(Dispatchers.Unconfined))
        val init = FlatBufferBuilder().run { finish(InitializeRequest.createInitializeRequest(this, 1u, 2u, 3, false, false)); sizedByteArray() }
        mediator.handleExternalMessage(INITIALIZE, INITIALIZE, init)
        // Waits for the initialized topic so that no retrieve is sent before initialization has
        // finished.
        publisher.awaitPublished(CredentialTransferLibrary.TOPIC_CREDENTIAL_TRANSFER_INITIALIZED)
    }

    // Sends the request on the retrieve topic and decodes the mediator's immediate submit answer
    // into a Result holding the identifiers the broadcast went to.
    private fun retrieve(requestId: String, vararg apps: AppIdentifier) =
        mediator.handleExternalMessage(RETRIEVE, RETRIEVE, CredentialTransferRequest(requestId, apps.toList()).asCredentialInfoFb)
            .asRetrieveRequestSubmitResponseFb.asResult

    private fun respond(sender: String, requestId: String, uri: String): Result<CredentialTransferResponse> {
        // Counting the RESULT topics before broadcasting lets the loop below wait for a new one,
        // instead of stopping at one that an earlier call published.
        val before = publisher.topics().count { it == RESULT }
        // An explicit intent to the library's receiver, carrying the cipher URI, the sender, the
        // request id and a two-byte IV. The IV comes back in the result as 4u, 5u.
        context.sendBroadcast(Intent().setClassName(context, CredTransBroadcastReceiver::class.java.name).setData(Uri.parse(uri))
            .putExtra("sender_name", sender).putExtra("request_id", requestId).putExtra("IV", byteArrayOf(4, 5)))
        // Robolectric queues broadcasts on the paused main looper; idling it runs the receiver.
        shadowOf(Looper.getMainLooper()).idle()
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s, since the result may be published from another thread
        // after the receiver returns. On timeout, awaitPublished is still called.
        while (publisher.topics().count { it == RESULT } == before && System.currentTimeMillis() < end) Thread.sleep(10)
        return RetrieveResponse.getRootAsRetrieveResponse(ByteBuffer.wrap(publisher.awaitPublished(RESULT))).asCredentialTransferResponse
    }

    @Test
    fun retrieveBroadcastsOnlyToInstalledAllowedAppsWithMatchingSignature() {
        initialize()
        install(allowed[0])
        install(allowed[1], Signature(byteArrayOf(7)))
        install("com.example.other")
        // Of these five identifiers, only the first qualifies. allowed[1] is installed with
        // another signature, allowed[2] is not installed, com.example.other is not in the allowed
        // list, and the last repeats allowed[0] with a hash that does not match.
        val reply = retrieve("r1", AppIdentifier(allowed[0], hash), AppIdentifier(allowed[1], hash),
            AppIdentifier(allowed[2], hash), AppIdentifier("com.example.other", hash), AppIdentifier(allowed[0], ""))
        assertEquals(listOf(AppIdentifier(allowed[0], hash)), reply.getOrThrow())
        // single() also proves that the second allowed[0] entry sends no second broadcast.
        val sent = shadowOf(context).broadcastIntents.single()
        // The broadcast targets the receiver class named in the allowed entry, inside that app's
        // package, and names this app's package as the sender.
        assertEquals(ALLOWED_APP_IDENTIFIERS[0].initTransferBroadcastReceiverClassName, sent.component!!.className)
        assertEquals(allowed[0], sent.component!!.packageName)
        assertEquals("r1", sent.getStringExtra("request_id"))
        assertEquals(context.packageName, sent.getStringExtra("sender_name"))
    }

    @Test
    fun retrieveWithNoneInstalledAnswersNoAppsAndForgetsTheRequest() {
        initialize()
        // With nothing installed, the answer is an empty list and no broadcast is sent.
        assertEquals(emptyList<AppIdentifier>(), retrieve("r2", AppIdentifier(allowed[0], hash)).getOrThrow())
        assertTrue(shadowOf(context).broadcastIntents.isEmpty())
        install(allowed[0], authority = "a.cipher")
        Robolectric.buildContentProvider(CipherProvider::class.java).create("a.cipher")
        // r2 went to no app, so it was not kept. A later answer for it fails with this message,
        // even from an installed allowed app that has a provider.
        assertEquals("no request found for requestId r2", respond(allowed[0], "r2", "content://a.cipher/c").exceptionOrNull()?.message)
    }

    @Test
    fun responseIntentPublishesEncryptedResult() {
        initialize()
        install(allowed[0], authority = "a.cipher")
        install("com.example.other", authority = "b.cipher")
        Robolectric.buildContentProvider(CipherProvider::class.java).create("a.cipher")
        Robolectric.buildContentProvider(CipherProvider::class.java).create("b.cipher")
        // Registers r3 and broadcasts it to allowed[0], which makes the next answer for r3 valid.
        retrieve("r3", AppIdentifier(allowed[0], hash))

        val response = respond(allowed[0], "r3", "content://a.cipher/c").getOrThrow()
        assertEquals("r3", response.requestId)
        assertEquals(AppIdentifier(allowed[0], hash), response.result.appIdentifier)
        // The cipher case is the Right side. Its IV comes from the intent extra, and its cipher
        // text is CIPHER read through the sender's provider.
        assertEquals(Either.Right(CredentialCipherText(listOf<UByte>(4u, 5u), CIPHER.toUByteArray().toList())), response.result.credential)

        // The cipher text must come from a provider of the sending app.
        assertTrue(respond(allowed[0], "r3", "content://b.cipher/c").exceptionOrNull()!!.message!!.startsWith("content provider for uri"))
    }

    @Test
    fun resultEncodingKeepsClearTextAndFailures() {
        // The clear-text case is the Left side of the credential.
        val clear = CredentialTransferResponse("r4", CredentialTransferResult(Either.Left(CredentialClearText("a@b.c", "tok", "DE")), AppIdentifier("x", "h")))
        val decode = { bytes: ByteArray -> RetrieveResponse.getRootAsRetrieveResponse(ByteBuffer.wrap(bytes)).asCredentialTransferResponse }
        assertEquals(clear, decode(Result.success(clear).asRetrieveResponseFb()).getOrThrow())
        // A failure is encoded with only its message, and it decodes to a failure carrying that
        // same message.
        assertEquals("gone", decode(Result.failure<CredentialTransferResponse>(IllegalStateException("gone")).asRetrieveResponseFb()).exceptionOrNull()?.message)
    }
}
