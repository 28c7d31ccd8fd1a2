/*
 * Pairs an application ID with the class name of its broadcast receiver.
 */
package com.renlalio.credTrans.model

data class AppWithCredentialInfo(val applicationId: String, val initTransferBroadcastReceiverClassName: String)
