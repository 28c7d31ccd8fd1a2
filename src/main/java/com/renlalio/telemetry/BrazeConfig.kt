/*
 * Immutable Braze settings for configureBraze; both push flags default to true when not passed.
 */
package com.renlalio.telemetry

class BrazeConfig(
  val apiKey: String,
  val endPointUrl: String,
  val sessionTimeoutMinutes: Int,
  val fcmSenderId: String,
  val isFirebaseCloudMessagingRegistrationEnabled: Boolean = true,
  val handlePushDeepLinksAutomatically: Boolean = true,
)
