/*
 * A logging contract with four levels, where throwable and tag default to null so callers can pass
 * only a message.
 */
package com.renlalio

interface Logger {
	fun d(message: String, throwable: Throwable? = null, tag: String? = null)
	fun e(message: String, throwable: Throwable? = null, tag: String? = null)
	fun i(message: String, throwable: Throwable? = null, tag: String? = null)
	fun w(message: String, throwable: Throwable? = null, tag: String? = null)
}
