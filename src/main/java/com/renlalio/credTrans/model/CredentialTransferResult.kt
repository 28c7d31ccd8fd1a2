/*
 * Pairs a clear-text or encrypted credential with its app identifier.
 */
package com.renlalio.credTrans.model

import arrow.core.Either

data class CredentialTransferResult (val credential: Either<CredentialClearText, CredentialCipherText>, val appIdentifier: AppIdentifier)
