/*
 * Converts credential transfer results to and from FlatBuffers RetrieveResponse bytes. Encoding
 * turns a Result into either a Failure table or a UserAppDataSearch table, tags it with a union
 * type byte, and finishes it into a byte array. The search table wraps clear-text or encrypted
 * user data. Decoding wraps Message data as a RetrieveResponse root, and the result type and user
 * data type select which table to read. A missing field or unknown tag becomes a Result.failure
 * instead of escaping as an exception.
 */
package com.renlalio.credTrans.model

import arrow.core.Either
import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import obbeTia.Failure
import obbeTia.RetrieveResponse
import obbeTia.UserAppDataClearText
import obbeTia.UserAppDataEncrypted
import obbeTia.UserAppDataSearch

internal fun Result<CredentialTransferResponse>.asRetrieveResponseFb() : ByteArray {
    val builder = FlatBufferBuilder()
    // Only one branch runs: a failed Result builds just a Failure table, and a successful one
    // builds the search table. Both leave their offset in the same builder so that addResult can
    // reference it below.
    val resultOffset = exceptionOrNull()?.asFailureFbOffSet(builder) ?: run {
        val response = getOrThrow()
        // Strings and nested user data are created before startUserAppDataSearch, because
        // FlatBuffers cannot create objects while a table is open.
        val requestIdOffset = builder.createString(response.requestId)
        // user data type: 1 = clear text, 2 = encrypted
        val userDataType : UByte = when {
            // Left holds CredentialClearText and Right holds CredentialCipherText. This matches
            // the userDataType checks made when decoding.
            response.result.credential.isLeft() -> 1u
            else -> 2u
        }
        val userDataOffset = response.result.asUserAppDataFbOffSet(builder)
        UserAppDataSearch.startUserAppDataSearch(builder)
        UserAppDataSearch.addUserDataType(builder, userDataType)
        UserAppDataSearch.addUserData(builder, userDataOffset)
        UserAppDataSearch.addRequestId(builder, requestIdOffset)
        UserAppDataSearch.endUserAppDataSearch(builder)
    }
    RetrieveResponse.startRetrieveResponse(builder)
    // result type: 1 = user app data, 2 = failure
    val responseType : UByte = when {
        // Must agree with the branch taken at the top: a failed Result produced a Failure offset,
        // so it gets tag 2.
        this.isSuccess -> 1u
        else -> 2u
    }
    RetrieveResponse.addResultType(builder, responseType)
    RetrieveResponse.addResult(builder, resultOffset)
    val retrieveResponseOffset = RetrieveResponse.endRetrieveResponse(builder)
    // sizedByteArray returns only the finished bytes, not the builder's whole backing buffer.
    builder.finish(retrieveResponseOffset)
    return builder.sizedByteArray()
}

internal fun Throwable.asFailureFbOffSet(builder: FlatBufferBuilder, requestId: String? = null) : Int {
    // A throwable with a null message reports its class name, for example
    // java.lang.IllegalStateException, so reason is never null.
    val reasonString = message ?: javaClass.name
    val reasonOffset = builder.createString(reasonString)
    // When requestId is null, no string is created and the field is left out of the table.
    val requestIdOffset = requestId?.let { builder.createString(requestId) }
    Failure.startFailure(builder)
    Failure.addReason(builder, reasonOffset)
    requestIdOffset?.let { Failure.addRequestId(builder, requestIdOffset) }
    return Failure.endFailure(builder)
}

internal fun Throwable.asRetrieveResponseFb(requestId: String? = null): ByteArray {
    val builder = FlatBufferBuilder()
    val responseFailureOffset = asFailureFbOffSet(builder, requestId)
    RetrieveResponse.startRetrieveResponse(builder)
    // Always tag 2, so the bytes decode through the failure branch.
    RetrieveResponse.addResultType(builder, 2u)
    RetrieveResponse.addResult(builder, responseFailureOffset)
    builder.finish(RetrieveResponse.endRetrieveResponse(builder))
    return builder.sizedByteArray()
}

internal fun CredentialCipherText.asCredentialTransferResult(appIdentifier: AppIdentifier) =
    CredentialTransferResult(Either.Right(this), appIdentifier)

/**
 * Fields are read lazily from the wrapped data. Nothing is copied or verified up front.
 */
internal val Message.asRetrieveResponseFb : RetrieveResponse
    get() = RetrieveResponse.getRootAsRetrieveResponse(ByteBuffer.wrap(data))

internal val UserAppDataEncrypted.asCredentialTransferResult : Result<CredentialTransferResult>
    get() {
        return try {
            // A missing or unparsable appIdentifier throws here. The catch below returns that as a
            // failure.
            val appIdentifier = appIdentifier?.asAppIdentifier?.getOrThrow()!!
            // Copies each vector element by element into a list. A zero-length vector gives an
            // empty list.
            val responseIv = (0 until ivLength).map { index -> this.iv(index) }
            val responseCipherText = (0 until userDataCipherTextLength).map { index -> this.userDataCipherText(index) }
            val responseCredentialCipherText = CredentialCipherText(responseIv, responseCipherText)
            val responseCredential = Either.Right(responseCredentialCipherText)
            val result = CredentialTransferResult(responseCredential, appIdentifier)
            Result.success(result)
        }
        catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

internal val UserAppDataClearText.asCredentialTransferResult : Result<CredentialTransferResult>
    get() {
        return try {
            // All three strings are required, and any null becomes a failure. accountId fills the
            // slot that encoding writes from email.
            val responseCredentialClearText = CredentialClearText(this.accountId!!, this.token!!, this.countryCode!!)
            val responseCredential = Either.Left(responseCredentialClearText)
            val appIdentifier = appIdentifier?.asAppIdentifier?.getOrThrow()!!
            val result = CredentialTransferResult(responseCredential, appIdentifier)
            Result.success(result)
        }
        catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

internal val RetrieveResponse.asCredentialTransferResponse : Result<CredentialTransferResponse>
    get() {
        return when {
            resultType == 1.toUByte() -> {
                // The cast yields null when the union holds no search table, which leads to the
                // failure at the else branch.
                val search = result(UserAppDataSearch()) as? UserAppDataSearch
                if (search != null) {
                    try {
                        val userAppData = when {
                            search.userDataType == 1.toUByte() -> {
                                (search.userData(UserAppDataClearText()) as? UserAppDataClearText)
                                    ?.asCredentialTransferResult?.getOrThrow()
                                    ?: throw IllegalStateException("unable to marshal UserAppDataClearTextFb")
                            }
                            search.userDataType == 2.toUByte() -> {
                                (search.userData(UserAppDataEncrypted()) as? UserAppDataEncrypted)
                                    ?.asCredentialTransferResult?.getOrThrow()
                                    ?: throw IllegalStateException("unable to marshal UserAppDataEncryptedFb")
                            }
                            else -> throw IllegalStateException("unknown UserAppData type: ${search.userDataType}")
                        }

                        // A null requestId throws here and is returned as a failure, even when the
                        // user data parsed.
                        Result.success(CredentialTransferResponse(search.requestId!!, userAppData))
                    } catch (throwable: Throwable) {
                        Result.failure(throwable)
                    }
                } else {
                    Result.failure(Exception("parsing RetrieveResponseFb UserAppDataSearch was null"))
                }
            }

            resultType == 2.toUByte() -> {
                val responseFailure = result(Failure()) as? Failure
                // A missing Failure table or reason falls back to a fixed message. Either way the
                // caller gets a plain Exception carrying only the text.
                val reason = responseFailure?.reason ?: "unable to parse response Failure"
                Result.failure(Exception(reason))
            }

            else -> Result.failure(Exception("unknown response type: ${this.resultType}"))
        }
    }

/**
 * The default builder only suits standalone use. When building a response, pass the shared
 * builder, as the encoder does, because an offset is meaningless in any other builder.
 */
internal fun CredentialTransferResult.asUserAppDataFbOffSet(
    builder: FlatBufferBuilder = FlatBufferBuilder()
): Int {
    return when (credential) {
        is Either.Right -> {
            val encryptedUserAppData = credential.value
            val appIdentifierOffset = appIdentifier.asAppIdentifierFbOffSet(builder)
            // Vectors and the app identifier are built before startUserAppDataEncrypted for the
            // same nesting rule.
            val userDataOffset = UserAppDataEncrypted.createUserDataCipherTextVector(
                builder, encryptedUserAppData.credentials.toUByteArray())
            val ivOffset = UserAppDataEncrypted.createIvVector(builder, encryptedUserAppData.initializationVector.toUByteArray())

            UserAppDataEncrypted.startUserAppDataEncrypted(builder)
            UserAppDataEncrypted.addAppIdentifier(builder, appIdentifierOffset)
            UserAppDataEncrypted.addUserDataCipherText(builder, userDataOffset)
            UserAppDataEncrypted.addIv(builder, ivOffset)
            UserAppDataEncrypted.endUserAppDataEncrypted(builder)
        }
        is Either.Left -> {
            val clearTextAppData = credential.value
            // email is stored in the accountId field. Decoding reads it back as the first
            // CredentialClearText argument.
            val accountIdOffset = builder.createString(clearTextAppData.email)
            val tokenOffset = builder.createString(clearTextAppData.token)
            val countryCodeOffset = builder.createString(clearTextAppData.countryCode)
            val appIdentifierOffset = appIdentifier.asAppIdentifierFbOffSet(builder)

            UserAppDataClearText.startUserAppDataClearText(builder)
            UserAppDataClearText.addAccountId(builder, accountIdOffset)
            UserAppDataClearText.addToken(builder, tokenOffset)
            UserAppDataClearText.addCountryCode(builder,countryCodeOffset)
            UserAppDataClearText.addAppIdentifier(builder, appIdentifierOffset)
            UserAppDataClearText.endUserAppDataClearText(builder)
        }
    }
}
