/*
 * An error that ErrorParser.parseAuthError reads from an API response.
 */
package app

interface AuthError
