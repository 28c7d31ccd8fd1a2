/*
 * Pairs a request id with the app identifiers it covers.
 */
package com.renlalio.credTrans.model

data class CredentialTransferRequest(
    val requestId: String,
    val appIdentifiers: List<AppIdentifier>
)
