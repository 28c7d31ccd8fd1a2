/*
 * Ties a transfer result to the request id it answers.
 */
package com.renlalio.credTrans.model

data class CredentialTransferResponse(
    val requestId: String,
    val result: CredentialTransferResult
)
