/*
 * Checks how ErrorParser picks an error type from the shape of a JSON error body, and how it
 * copies the body's fields and the request into that error.
 */
package app

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorParserTest {
    private val request = object : ApiRequest {}

    @Test
    fun parseAuthErrorByResponseShape() {
        // An auth_error object gives an AuthErrorResponse. Its errorCode and reason come from that
        // object, and its message is the top-level error string.
        val auth = ErrorParser.parseAuthError(JSONObject("""{"error":"auth","auth_error":{"reason":"expired","error_code":22}}"""), request) as AuthErrorResponse
        assertEquals(listOf(22, "expired", "auth"), listOf(auth.errorCode, auth.reason, auth.message))
        assertSame(request, auth.apiRequest)
        val noCode = ErrorParser.parseAuthError(JSONObject("""{"auth_error":{}}"""), request) as AuthErrorResponse
        // A missing error_code reads as -1, and missing strings read as null.
        assertEquals(listOf(-1, null, null), listOf(noCode.errorCode, noCode.reason, noCode.message))

        assertEquals("invalid_api_key", (ErrorParser.parseAuthError(JSONObject("""{"error":"invalid_api_key"}"""), request) as InvalidApiKeyError).message)
        assertEquals("busy", (ErrorParser.parseAuthError(JSONObject("""{"error":"busy"}"""), request) as ApiError).message)
        // A null error with no auth_error gives no error at all.
        assertNull(ErrorParser.parseAuthError(JSONObject("""{"error":null}"""), request))
    }

    @Test
    fun parseOptionalAuthErrorOnlyForItsObject() {
        val optional = ErrorParser.parseOptionalAuthError(JSONObject("""{"optional_auth_error":{"reason":"soon","error_code":7}}"""), request)!!
        assertEquals(listOf(7, "soon"), listOf(optional.errorCode, optional.reason))
        assertSame(request, optional.apiRequest)
        // parseOptionalAuthError looks only at optional_auth_error, so this body gives null even
        // though it has error and auth_error.
        assertNull(ErrorParser.parseOptionalAuthError(JSONObject("""{"error":"busy","auth_error":{}}"""), request))
    }
}
