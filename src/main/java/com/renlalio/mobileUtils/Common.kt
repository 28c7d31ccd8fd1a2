/*
 * Converts Kotlin results and booleans to and from FlatBuffers bytes. VoidResponse stores a union
 * typed 1 for Success and 2 for Failure, and BoolResponse stores either an output flag or an error
 * string. Failure text is the exception message, or the exception's simple class name when the
 * message is null.
 */
package com.renlalio.mobileUtils

import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import mobileUtils.BoolResponse
import mobileUtils.Failure
import mobileUtils.Success
import mobileUtils.VoidResponse

val FB_VERSION_SUCCESS: UByte = 1u
val FB_VERSION_FAILURE: UByte = 1u

val FB_VERSION_VOIDRESPONSE: UByte = 1u


// VoidResponse result union type: 1 = Success, 2 = Failure
val <T> Result<T>.asVoidResponse: ByteArray get() {
    val builder = FlatBufferBuilder()
    // Each branch builds its child table before the VoidResponse table, because a FlatBuffers
    // builder cannot build one table while another is open.
    val responseOffset = this.fold(
        onSuccess = {
            val success = Success.createSuccess(builder, FB_VERSION_SUCCESS)
            VoidResponse.createVoidResponse(builder, FB_VERSION_VOIDRESPONSE, 1u, success)
        },
        onFailure = {
            val failure = Failure.createFailure(builder, FB_VERSION_FAILURE, builder.createString(it.message ?: it.javaClass.simpleName))
            VoidResponse.createVoidResponse(builder, FB_VERSION_VOIDRESPONSE, 2u, failure)
        }
    )
    // finish must run before sizedByteArray, which copies out only the written bytes.
    builder.finish(responseOffset)
    return builder.sizedByteArray()
}


fun ByteArray.getAsVoidResponse(): VoidResponse {
    return VoidResponse.getRootAsVoidResponse(ByteBuffer.wrap(this))
}

fun VoidResponse.getAsResult(): Result<Unit> {
    return runCatching {
        when(resultType) {
            2.toUByte() -> {
                // result fills the supplied Failure from the union. The Exception thrown next is
                // caught by runCatching and becomes the returned failure.
                val failure = result(Failure()) as? Failure ?:
                    throw IllegalStateException("failed to create Failure")
                throw Exception(failure.reason)
            }
            1.toUByte() -> Unit
            else -> throw IllegalStateException("VoidResponse mapped to NONE")
        }
    }
}


val Boolean.asBoolResponseFbByteArray : ByteArray get() {
    val builder = FlatBufferBuilder()
    BoolResponse.startBoolResponse(builder)
    BoolResponse.addOutput(builder, this)
    val endOffset = BoolResponse.endBoolResponse(builder)
    builder.finish(endOffset)
    return builder.sizedByteArray()
}

val Throwable.asBoolResponseErrorFbByteArray : ByteArray get() {
    val builder = FlatBufferBuilder()
    // The string is created before startBoolResponse because strings cannot be added while a table
    // is open.
    val errorOffset = builder.createString(this.message ?: this.javaClass.simpleName)
    BoolResponse.startBoolResponse(builder)
    BoolResponse.addError(builder, errorOffset)
    val endOffset = BoolResponse.endBoolResponse(builder)
    builder.finish(endOffset)
    return builder.sizedByteArray()
}

fun ByteArray.getAsResultBoolean(): Result<Boolean> {
    val response = BoolResponse.getRootAsBoolResponse(ByteBuffer.wrap(this))
    // A null or blank error counts as success, so an error made only of spaces returns the stored
    // output.
    return if (!response.error.isNullOrBlank()) {
        Result.failure(Throwable(response.error))
    } else {
        Result.success(response.output)
    }
}
