/*
 * Converts credential transfer requests to FlatBuffers CredentialInfo bytes and reads them back.
 * Children are written before their parent table, as FlatBuffers requires, and reading yields one
 * Result per bundle.
 */
@file:JvmName("CredentialTransferRequestKt")

package com.renlalio.credTrans.model

import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import obbeTia.AppIdentifier as AppIdentifierFb
import obbeTia.CredentialInfo

/**
 * Each identifier's strings are created before its table, since no table may be open while strings
 * are built.
 */
val CredentialTransferRequest.asCredentialInfoFb: ByteArray
    get() = FlatBufferBuilder().run {
        val requestIdOffset = createString(requestId)
        val appIdentifierOffsets = appIdentifiers.map {
            Pair(
                createString(it.bundleIdentifier),
                createString(it.certHash)
            )
        }.map { (bundleId, certHash) ->
            AppIdentifierFb.createAppIdentifier(
                this,
                1u,
                bundleId,
                certHash
            )
        }.toIntArray()
        val appIdentifierVector = CredentialInfo.createBundlesVector(this, appIdentifierOffsets)
        CredentialInfo.startCredentialInfo(this)
        CredentialInfo.addRequestId(this, requestIdOffset)
        CredentialInfo.addBundles(this, appIdentifierVector)
        // sizedByteArray copies only the finished region, so the array holds exactly one
        // CredentialInfo root.
        finish(CredentialInfo.endCredentialInfo(this))
        sizedByteArray()
    }

val Message.asCredentialInfoFb: CredentialInfo
    get() = CredentialInfo.getRootAsCredentialInfo(ByteBuffer.wrap(data))

fun CredentialInfo.asStringPairList(log: ((String) -> Unit)? = null): List<Result<Pair<String, String?>>> {
    // Null bundle entries are dropped, decoding failures stay as failed Results, and log, when
    // given, sees each entry.
    return (0 until bundlesLength).mapNotNull {
        bundles(it)
    }.map {
        val asStringPair = it.asStringPair
        log?.invoke("possible AppIdentifier: $asStringPair")
        asStringPair
    }
}
