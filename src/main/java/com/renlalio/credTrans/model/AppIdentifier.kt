/*
 * Pairs an app's bundle identifier with its signing certificate hash.
 */
package com.renlalio.credTrans.model

data class AppIdentifier(
    val bundleIdentifier: String,
    val certHash: String
)
