/*
 * Holds an email, a token and a country code as plain strings.
 */
package com.renlalio.credTrans.model

data class CredentialClearText(
    val email: String,
    val token: String,
    val countryCode: String
)
