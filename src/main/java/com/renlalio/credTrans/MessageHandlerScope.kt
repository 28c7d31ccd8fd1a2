/*
 * Gives message handlers a logger, a Context supplier, a mediator and request storage.
 */
package com.renlalio.credTrans

import android.content.Context
import com.renlalio.Logger
import com.renlalio.nativemediator.Mediator

interface MessageHandlerScope : CredentialTransferRequestStorage {

    val log: Logger
    val getContext: () -> Context
    val mediator: Mediator
}
