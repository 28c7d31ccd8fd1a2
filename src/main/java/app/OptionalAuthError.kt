/*
 * The response's "optional_auth_error" object: its error code (-1 when absent) and reason.
 */
package app

class OptionalAuthError(val apiRequest: ApiRequest, val errorCode: Int, val reason: String?)
