/*
 * Encodes and decodes the response to a retrieve-request submission as a FlatBuffers union: tag 1
 * carries a success table listing possible app identifiers, tag 2 a failure table. The builders
 * write the union member first and the wrapping response last, and asResult turns the decoded
 * union back into a Result.
 */
@file:JvmName("CredentialTransferRequestSubmitResponseKt")

package com.renlalio.credTrans.model

import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import obbeTia.Failure
import obbeTia.RetrieveRequestSubmitResponse
import obbeTia.RetrieveRequestSubmitResponseUnion
import obbeTia.RetrieveRequestSubmitSuccess

val List<AppIdentifier>.asCredentialTransferSubmitResponse: ByteArray
    get() {
        val builder = FlatBufferBuilder()
        // Each identifier's table is written before the vector that references its offset.
        val appIdentifierOffsets = map { it.asAppIdentifierFbOffSet(builder) }
        val vector = RetrieveRequestSubmitSuccess.createPossibleResponseAppIdentifiersVector(
            builder,
            appIdentifierOffsets.toIntArray()
        )
        val submitSuccess =
            RetrieveRequestSubmitSuccess.createRetrieveRequestSubmitSuccess(builder, vector)
        builder.finish(
            RetrieveRequestSubmitResponse.createRetrieveRequestSubmitResponse(
                builder,
                RetrieveRequestSubmitResponseUnion.RetrieveRequestSubmitSuccess.toUByte(),
                submitSuccess
            )
        )
        return builder.sizedByteArray()
    }

/**
 * Encodes this throwable as the tag 2 failure member of the response union.
 */
val Throwable.asCredentialTransferSubmitResponse: ByteArray
    get() {
        val builder = FlatBufferBuilder()
        val failureResponse = asFailureOffSet(builder)
        builder.finish(
            RetrieveRequestSubmitResponse.createRetrieveRequestSubmitResponse(
                builder,
                RetrieveRequestSubmitResponseUnion.Failure.toUByte(),
                failureResponse
            )
        )
        return builder.sizedByteArray()
    }

val ByteArray.asRetrieveRequestSubmitResponseFb: RetrieveRequestSubmitResponse
    get() = ByteBuffer.wrap(this).run {
        RetrieveRequestSubmitResponse.getRootAsRetrieveRequestSubmitResponse(this)
    }

/**
 * Any throw inside runCatching, including a decoded failure reason, ends as a failed Result
 * instead of escaping.
 */
val RetrieveRequestSubmitResponse.asResult: Result<List<AppIdentifier>>
    get() = runCatching {
        when (responseType) {
            // The Failure branch always throws, so the following run only ever receives a success
            // table.
            RetrieveRequestSubmitResponseUnion.Failure.toUByte() -> response(Failure()).let { it as? Failure }
                ?.let { throw Exception(it.reason) } ?: error("failed to create Failure")

            RetrieveRequestSubmitResponseUnion.RetrieveRequestSubmitSuccess.toUByte() -> response(RetrieveRequestSubmitSuccess()).let { it as? RetrieveRequestSubmitSuccess }
                ?: error("failed to create RetrieveRequestSubmitSuccessFb")

            else -> error("RetrieveRequestSubmitResponseFb mapped to NONE")
        }.run {
            (0 until possibleResponseAppIdentifiersLength).mapNotNull {
                possibleResponseAppIdentifiers(it)
            }.map {
                // One undecodable identifier fails the whole Result, while null entries are
                // skipped by mapNotNull.
                it.asAppIdentifier.getOrThrow()
            }
        }
    }
