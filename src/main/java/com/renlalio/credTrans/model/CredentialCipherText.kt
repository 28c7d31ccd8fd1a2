/*
 * Holds an initialization vector and encrypted credential bytes as lists of unsigned bytes.
 */
package com.renlalio.credTrans.model

data class CredentialCipherText(val initializationVector: List<UByte>, val credentials: List<UByte>)
