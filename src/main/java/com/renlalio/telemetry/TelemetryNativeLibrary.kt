/*
 * Bridges a message mediator to the Braze SDK. Construction subscribes two handlers and then
 * announces the loaded topic, so both handlers already exist when loaded goes out. The initialize
 * handler decodes a FlatBuffers request and sets Braze logging. When the config is complete, it
 * also configures Braze, opens a session for an already resumed activity, and forwards
 * data-carrying pushes back to the mediator as FlatBuffers. A config-updated message reconfigures
 * Braze while the SDK is briefly disabled. The resumed activity is read from the shared
 * telemetryLifecycleCallbacks object.
 */
package com.renlalio.telemetry

import android.app.Activity
import android.app.Application
import android.content.Context
import com.renlalio.Logger
import com.renlalio.TagWrapper
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Mediator
import com.renlalio.nativemediator.Message
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.enums.BrazePushEventType
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import model.InitializeRequest
import model.KeyValueBool
import model.KeyValueData
import model.KeyValueDouble
import model.KeyValueInt
import model.KeyValueString
import model.SilentPushData

/**
 * The mediator is kept for publishing later from push callbacks. The context is used both to
 * configure Braze and to register the lifecycle listener.
 */
internal class TelemetryNativeLibrary(
  private val mediator: Mediator,
  untaggedLogger: Logger,
  context: Context,
) : IActivityRetriever {
  /**
   * Loaded and initialized are published by this class, initialize and braze-config-updated are
   * handled, and silent-push-received carries converted push extras.
   */
  companion object {
    const val TOPIC_TELEMETRY_NATIVE_LOADED = "telemetry:native:loaded"
    const val TOPIC_TELEMETRY_NATIVE_INITIALIZE = "telemetry:native:initialize"

    const val TOPIC_TELEMETRY_NATIVE_BRAZE_CONFIG_UPDATED = "telemetry:native:braze-config-updated"

    const val TOPIC_TELEMETRY_NATIVE_INITIALIZED = "telemetry:native:initialized"
    const val TOPIC_TELEMETRY_NATIVE_SILENT_PUSH_RECEIVED = "telemetry:native:silent-push-received"
  }

  private val logger = TagWrapper(untaggedLogger, LOGGER_TAG)

  private val applicationContext: Context = context

  init {
    mediator.subscribe(
      true,
      topic = TOPIC_TELEMETRY_NATIVE_INITIALIZE
    ) { msg: Message ->
      logger.d("got initialize: " + msg.topic)

      // msg.data holds an InitializeRequest FlatBuffer; wrap does not copy, and fields are read
      // from the buffer when accessed.
      val rawMessage = ByteBuffer.wrap(msg.data)
      val initializeRequest = InitializeRequest.getRootAsInitializeRequest(rawMessage)

      logger.d("initialize: log level=${initializeRequest.logLevel}")
      BrazeLogger.logLevel = initializeRequest.logLevel

      // If any required field is missing, Braze is left untouched, but initialized is still
      // published below.
      if (isBrazeConfigValid(initializeRequest.brazeConfig)) {
        configureBraze(initializeRequest.brazeConfig)

        (applicationContext.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
          BrazeActivityLifecycleCallbackListener()
        )

        // A newly registered listener only sees future lifecycle events. An activity that is
        // already resumed therefore gets its in-app message subscription, session and manager
        // registration done here. This is skipped when no activity is resumed.
        currentActivity()?.also { currentActivity ->
          BrazeInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(currentActivity.applicationContext)
          openSession(currentActivity)
          BrazeInAppMessageManager.getInstance().registerInAppMessageManager(currentActivity)
        }

        val braze = Braze.getInstance(context)
        // Only received notifications with non-empty extras are forwarded, with each string value
        // typed by convertString. A conversion failure is logged instead of published.
        braze.subscribeToPushNotificationEvents {
          if ((it.eventType == BrazePushEventType.NOTIFICATION_RECEIVED) && it.notificationPayload.extras.isNotEmpty()) {
            logger.d("Received push with data, publishing it as a mediator message for further consumption")
            runCatching { convertToFlatBuffer(it.notificationPayload.extras) }.onFailure {
              logger.e("failed to convert Braze push event into flatbuffer", it)
            }.onSuccess {
              mediator.publish(TOPIC_TELEMETRY_NATIVE_SILENT_PUSH_RECEIVED, it)
            }
          }
        }
      }

      // Sent whether or not Braze was configured, so it signals that initialization finished, not
      // that it succeeded.
      mediator.publish(TOPIC_TELEMETRY_NATIVE_INITIALIZED, MEDIATOR_EMPTY_DATA)
      return@subscribe MEDIATOR_EMPTY_DATA
    }

    mediator.subscribe(
      true,
      topic = TOPIC_TELEMETRY_NATIVE_BRAZE_CONFIG_UPDATED
    ) { msg: Message ->
      handleBrazeConfigUpdated(msg)
      MEDIATOR_EMPTY_DATA
    }

    mediator.publish(TOPIC_TELEMETRY_NATIVE_LOADED, MEDIATOR_EMPTY_DATA)
  }

  private fun getCurrentResumedActivity(): Activity? {
    return telemetryLifecycleCallbacks.currentResumedActivity
  }

  /**
   * Reads the process-wide telemetryLifecycleCallbacks, so the result is null between a pause and
   * the next resume.
   */
  override fun currentActivity(): Activity? {
    return getCurrentResumedActivity()
  }

  /**
   * The !! checks turn a missing field into an exception caught by runCatching, which logs it and
   * skips Braze.configure. Both callers check validity first. The session timeout arrives in
   * minutes and is passed in seconds, for example 5 becomes 300.
   */
  private fun configureBraze(brazeConfig: model.BrazeConfig?) {
    runCatching {
      BrazeConfig(
        apiKey = brazeConfig!!.apiKey!!,
        endPointUrl = brazeConfig.url!!,
        sessionTimeoutMinutes = brazeConfig.sessionTimeoutMinutes,
        fcmSenderId = brazeConfig.fcmSenderId!!,
      )
    }.onFailure {
      logger.e("Wrong Braze config passed to Telemetry", it)
    }.onSuccess {
      Braze.configure(
        applicationContext,
        com.braze.configuration.BrazeConfig.Builder()
          .setApiKey(it.apiKey)
          .setCustomEndpoint(it.endPointUrl)
          .setSessionTimeout(it.sessionTimeoutMinutes * 60)  // convert minutes to seconds
          .setFirebaseCloudMessagingSenderIdKey(it.fcmSenderId)
          .setIsFirebaseCloudMessagingRegistrationEnabled(it.isFirebaseCloudMessagingRegistrationEnabled)
          .setHandlePushDeepLinksAutomatically(it.handlePushDeepLinksAutomatically)
          .build()
      )
    }
  }

  /**
   * A null config is rejected without logging. Otherwise only the first missing required field,
   * checked in order key, URL, sender ID, is warned about.
   */
  private fun isBrazeConfigValid(brazeConfig: model.BrazeConfig?): Boolean {
    return if (brazeConfig == null) {
      false
    } else if (brazeConfig.apiKey == null) {
      logger.w("Braze android key not provided")
      false
    } else if (brazeConfig.url == null) {
      logger.w("Braze endpoint URL not provided")
      false
    } else if (brazeConfig.fcmSenderId == null) {
      logger.w("Braze FCM sender ID not provided")
      false
    } else {
      true
    }
  }

  private fun openSession(
    activity: Activity
  ) {
    Braze.getInstance(activity.applicationContext).openSession(activity)
  }

  /**
   * Decodes a bare BrazeConfig FlatBuffer, not an InitializeRequest. Braze is disabled before
   * reconfiguring and re-enabled afterwards; an invalid config leaves the current setup running.
   */
  private fun handleBrazeConfigUpdated(
    msg: Message
  ) {
    with(ByteBuffer.wrap(msg.data)) {
      model.BrazeConfig.getRootAsBrazeConfig(this)
    }.also { brazeConfig ->
      if (isBrazeConfigValid(brazeConfig)) {
        Braze.disableSdk(applicationContext)
        configureBraze(brazeConfig)
        Braze.enableSdk(applicationContext)
      }
    }
  }

  /**
   * Builds a SilentPushData root whose properties vector holds one KeyValueData per extra, in map
   * iteration order. Each key and value string is created before the table that references it, as
   * FlatBufferBuilder requires. The vector is built only after all entries exist.
   */
  private fun convertToFlatBuffer(dictionary: Map<String, String>): ByteArray {
    // This is only the initial capacity; the builder grows as data is added.
    val builder = FlatBufferBuilder(1024)
    val kvList = mutableListOf<Int>()
    dictionary.forEach { (key, value) ->
      val typedValue = convertString(value)
      // Each branch pairs its typed KeyValue table with the union tag passed to
      // createKeyValueData.
      val kv = when (typedValue) {
        is Int -> {
          with(builder) {
            val keyOffset = createString(key)
            val kvi = KeyValueInt.createKeyValueInt(builder, keyOffset, typedValue)
            KeyValueData.createKeyValueData(
              builder,
              2u,
              kvi
            )
          }
        }
        is Double -> {
          with(builder) {
            val keyOffset = createString(key)
            val kvd = KeyValueDouble.createKeyValueDouble(builder, keyOffset, typedValue)
            KeyValueData.createKeyValueData(
              builder,
              3u,
              kvd
            )
          }
        }
        is String -> {
          with(builder) {
            val keyOffset = createString(key)
            val valueOffset = createString(typedValue)
            val kvs = KeyValueString.createKeyValueString(builder, keyOffset, valueOffset)
            KeyValueData.createKeyValueData(
              builder,
              1u,
              kvs
            )
          }
        }
        is Boolean -> {
          with(builder) {
            val keyOffset = createString(key)
            val kvb = KeyValueBool.createKeyValueBool(builder, keyOffset, typedValue)
            KeyValueData.createKeyValueData(
              builder,
              4u,
              kvb
            )
          }
        }
        else -> {
          logger.w("Unsupported value type in silent push data. key=$key, value=$value")
          null
        }
      }
      if (kv != null)
        kvList += kv
    }


    SilentPushData.apply {
      builder.finish(
        createSilentPushData(
          builder,
          createPropertiesVector(builder, kvList.toIntArray())
        )
      )
    }
    // The root is finished first; sizedByteArray then copies just the used bytes out of the
    // builder.
    return builder.sizedByteArray()
  }


  /**
   * Checks run in order: case-insensitive booleans first, then Int, then Double. For example,
   * "TRUE" gives true, "42" gives 42, "3000000000" overflows Int and becomes 3.0E9, "1.5" gives
   * 1.5, and anything else stays a String.
   */
  private fun convertString(value: String): Any {
    return when {
      value.lowercase() == "true" -> true
      value.lowercase() == "false" -> false
      value.toIntOrNull() != null -> value.toInt()
      value.toDoubleOrNull() != null -> value.toDouble()
      else -> value
    }
  }
}
