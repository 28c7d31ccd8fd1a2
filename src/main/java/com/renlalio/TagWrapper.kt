/*
 * Logs through another logger under a fixed tag and ignores any tag the caller passes. Nested
 * wrappers are skipped, so only the outermost wrapper's tag reaches the base logger.
 */
package com.renlalio

class TagWrapper(
	private val logger: Logger,
	private val tag: String
) : Logger {

	/**
	 * Resolved once at construction, after logger is set. For example,
	 * TagWrapper(TagWrapper(LogCat, "A"), "B").d(m) calls LogCat.d(m, null, "B"), so "A" is never
	 * used.
	 */
	private val unwrappedLogger = getUnWrappedLogger()

	override fun d(message: String, throwable: Throwable?, tag: String?) =
		unwrappedLogger.d(message, throwable, this.tag)

	override fun i(message: String, throwable: Throwable?, tag: String?) =
		unwrappedLogger.i(message, throwable, this.tag)

	override fun e(message: String, throwable: Throwable?, tag: String?) =
		unwrappedLogger.e(message, throwable, this.tag)

	override fun w(message: String, throwable: Throwable?, tag: String?) =
		unwrappedLogger.w(message, throwable, this.tag)

	// Follows nested wrappers down to the first logger that is not a TagWrapper
	private tailrec fun getUnWrappedLogger(): Logger {
		return when (val unwrapped = logger) {
			is TagWrapper -> unwrapped.getUnWrappedLogger()
			else -> unwrapped
		}
	}

}
