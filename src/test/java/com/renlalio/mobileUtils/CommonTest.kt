/*
 * Checks that Result values survive a round trip through the VoidResponse and BoolResponse
 * FlatBuffer encodings, including how a failure keeps or derives its message.
 */
package com.renlalio.mobileUtils

import com.google.flatbuffers.FlatBufferBuilder
import mobileUtils.VoidResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonTest {
    /**
     * Encodes the Result as VoidResponse bytes, parses the bytes back and converts them to a
     * Result again.
     */
    private fun <T> Result<T>.roundTrip() = asVoidResponse.getAsVoidResponse().getAsResult()

    @Test
    fun voidResponseCarriesSuccessOrFailureReason() {
        assertTrue(Result.success(5).roundTrip().isSuccess)
        assertEquals("boom", Result.failure<Unit>(IllegalStateException("boom")).roundTrip().exceptionOrNull()?.message)
        // An exception with no message is expected to come back carrying its simple class name as
        // the message.
        assertEquals("IllegalStateException", Result.failure<Unit>(IllegalStateException()).roundTrip().exceptionOrNull()?.message)
        // A hand-built response whose decoding must yield a failure with the NONE message, not a
        // success.
        val none = FlatBufferBuilder().run { finish(VoidResponse.createVoidResponse(this, 1u, 0u, 0)); sizedByteArray() }
        assertEquals("VoidResponse mapped to NONE", none.getAsVoidResponse().getAsResult().exceptionOrNull()?.message)
    }

    @Test
    fun boolResponseCarriesOutputOrError() {
        assertEquals(true, true.asBoolResponseFbByteArray.getAsResultBoolean().getOrNull())
        assertEquals(false, false.asBoolResponseFbByteArray.getAsResultBoolean().getOrNull())
        assertEquals("nope", Exception("nope").asBoolResponseErrorFbByteArray.getAsResultBoolean().exceptionOrNull()?.message)
    }
}
