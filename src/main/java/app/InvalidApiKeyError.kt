/*
 * The response's error message was "invalid_api_key".
 */
package app

class InvalidApiKeyError(val message: String, val apiRequest: ApiRequest) : AuthError
