/*
 * The response's "auth_error" object: its error code (-1 when absent), reason and the response's
 * error message.
 */
package app

class AuthErrorResponse(val apiRequest: ApiRequest, val errorCode: Int, val reason: String?, val message: String?) : AuthError
