/*
 * Converts app identifiers between the Kotlin data class and the FlatBuffers AppIdentifier table.
 * Encoding writes both strings into the builder before it creates the table, because FlatBuffers
 * needs child offsets to exist first. Decoding turns missing fields into failed Results instead of
 * letting them throw at the caller.
 */
@file:JvmName("AppIdentifierKt")

package com.renlalio.credTrans.model

import com.google.flatbuffers.FlatBufferBuilder
import obbeTia.CredentialInfo

/**
 * The return value is only an offset inside builder, so the caller must pass the builder it will
 * later finish or nest this table into.
 */
fun AppIdentifier.asAppIdentifierFbOffSet(builder: FlatBufferBuilder = FlatBufferBuilder()) : Int {

    val bundleIdentifierOffset = builder.createString(bundleIdentifier)
    val signingCertHashOffset = builder.createString(certHash)

    return obbeTia.AppIdentifier.createAppIdentifier(
        builder,
        1.toUByte(),
        bundleIdentifierOffset,
        signingCertHashOffset
    )
}

/**
 * Only the bundle identifier is required, and a missing certHash comes back as null in the second
 * element of the pair.
 */
val obbeTia.AppIdentifier.asStringPair : Result<Pair<String, String?>> get() = kotlin.runCatching {

    val bundleIdentifier = this.bundleIdentifer ?: throw NullPointerException("bundleIdentifier was null")
    val certHash = this.certHash

    bundleIdentifier to certHash
}

/**
 * This is stricter than asStringPair, because it fails if either field is null.
 */
val obbeTia.AppIdentifier.asAppIdentifier : Result<com.renlalio.credTrans.model.AppIdentifier> get() = kotlin.runCatching {

    val bundleIdentifier = this.bundleIdentifer ?: throw NullPointerException("bundleIdentifier was null")
    val certHash = this.certHash ?: throw NullPointerException("certHash was null")

    com.renlalio.credTrans.model.AppIdentifier(bundleIdentifier = bundleIdentifier, certHash = certHash)
}

/**
 * Each bundle entry gets its own Result, so one malformed entry fails alone and the rest are kept.
 * Indices where bundles returns null are skipped.
 */
fun CredentialInfo.getAsAppIdentifiers() : List<Result<com.renlalio.credTrans.model.AppIdentifier>> =
    (0 until bundlesLength)
        .mapNotNull { bundles(it) }
        .map { it.asAppIdentifier }
