/*
 * Sends each Logger call to the matching android.util.Log level, passing message and throwable
 * through unchanged and using DEFAULT_TAG whenever the tag is null.
 */
package com.renlalio

import android.util.Log

object LogCat : Logger {

	private const val DEFAULT_TAG = "LogCat"

	override fun d(message: String, throwable: Throwable?, tag: String?) {
		Log.d(tag ?: DEFAULT_TAG, message, throwable)
	}

	override fun i(message: String, throwable: Throwable?, tag: String?) {
		Log.i(tag ?: DEFAULT_TAG, message, throwable)
	}

	override fun e(message: String, throwable: Throwable?, tag: String?) {
		Log.e(tag ?: DEFAULT_TAG, message, throwable)
	}

	override fun w(message: String, throwable: Throwable?, tag: String?) {
		Log.w(tag ?: DEFAULT_TAG, message, throwable)
	}

}
