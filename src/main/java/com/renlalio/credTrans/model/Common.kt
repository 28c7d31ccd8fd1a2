/*
 * Encodes success or failure outcomes as a FlatBuffers VoidResponse, whose union tag is 1 for
 * Success and 2 for Failure, and decodes them back into Result<Unit>. The encoders build the child
 * table first and finish the buffer with the VoidResponse as root, then return a trimmed byte
 * array. The decoders wrap the bytes, read the tag and rethrow a Failure's reason as an exception.
 * Any payload of a successful Result is dropped, so a round trip keeps only the outcome and the
 * failure message.
 */
package com.renlalio.credTrans.model

import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import obbeTia.Failure
import obbeTia.Success
import obbeTia.VoidResponse

internal val FB_VERSION_SUCCESS = 1.toUByte()
internal val FB_VERSION_FAILURE = 1.toUByte()
internal val FB_VERSION_VOIDRESPONSE = 1.toUByte()

// Result union types used by VoidResponse: 1 = Success, 2 = Failure
internal fun <T> Result<T>.getAsVoidResponse() : ByteArray {

    val fbBuilder = FlatBufferBuilder()

    // On success a Success table is built and tagged 1. Otherwise the exception becomes a Failure
    // table tagged 2.
    val voidResponsePayload =
        takeIf { it.isSuccess }
            ?.run { Success.createSuccess(fbBuilder, FB_VERSION_SUCCESS) }
            ?.run {
                VoidResponse.createVoidResponse(
                    fbBuilder,
                    FB_VERSION_VOIDRESPONSE,
                    1.toUByte(),
                    this
                )
            }
            ?: run {
                exceptionOrNull()
                    ?.asFailureOffSet(fbBuilder)
                    ?.run {
                        VoidResponse.createVoidResponse(
                            fbBuilder,
                            FB_VERSION_VOIDRESPONSE,
                            2.toUByte(),
                            this
                        )
                    }
            }

    // A Result is always either a success or a failure holding an exception, so exactly one branch
    // yields an offset here.
    fbBuilder.finish(voidResponsePayload!!)

    return fbBuilder.sizedByteArray()
}

internal fun Throwable.asFailureOffSet(fbBuilder: FlatBufferBuilder) : Int {

    // If the exception has no message, the class's simple name is used, so a bare
    // IllegalStateException() gives "IllegalStateException".
    val reasonOffset = fbBuilder.createString(message ?: this::class.java.simpleName)

    // The reason string is created before startFailure because FlatBuffers cannot create strings
    // while a table is being built.
    Failure.startFailure(fbBuilder)
    Failure.addReason(fbBuilder, reasonOffset)
    Failure.addVersion(fbBuilder, FB_VERSION_FAILURE)

    return Failure.endFailure(fbBuilder)
}

val Throwable.asVoidResponseFailure : ByteArray
    get() {

        val fbBuilder = FlatBufferBuilder()
        val failure = asFailureFbOffSet(fbBuilder)

        fbBuilder.finish(
            VoidResponse.createVoidResponse(
                fbBuilder,
                FB_VERSION_VOIDRESPONSE,
                2.toUByte(),
                failure
            )
        )

        return fbBuilder.sizedByteArray()
    }

/**
 * ByteBuffer.wrap does not copy, so the returned table reads directly from this array.
 */
internal fun ByteArray.getAsVoidResponse() : VoidResponse =
    VoidResponse.getRootAsVoidResponse(ByteBuffer.wrap(this))

/**
 * Tag 2 becomes a failure whose exception message is the Failure's reason. Tag 1 is success, and
 * any other tag, including 0 for none, also fails.
 */
internal fun VoidResponse.getAsResult() : Result<Unit> = kotlin.runCatching {

    when(resultType) {

        // If the union cannot be read as a Failure, the result is a generic error instead of the
        // sent reason.
        2.toUByte() ->
            (result(Failure()) as? Failure)?.let { throw Exception(it.reason) }
                ?: error("failed to create Failure")

        1.toUByte() -> Unit

        else -> error("VoidResponse mapped to NONE")
    }
}
