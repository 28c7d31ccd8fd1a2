/*
 * Any other error message in the response.
 */
package app

class ApiError(val message: String, val apiRequest: ApiRequest) : AuthError
