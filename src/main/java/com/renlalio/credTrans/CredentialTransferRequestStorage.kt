/*
 * Declares how credential transfer requests are looked up, added and removed by request ID.
 */
package com.renlalio.credTrans

import com.renlalio.credTrans.model.CredentialTransferRequest

interface CredentialTransferRequestStorage {

    fun findRequest(requestId: String) : CredentialTransferRequest?
    fun addRequest(request: CredentialTransferRequest)
    fun removeRequest(requestId: String)
}
