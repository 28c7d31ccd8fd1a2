/*
 * Bridges Android device settings to a mediator message bus. Constructing it only registers a
 * handler for the initialize topic and announces the loaded topic. When an initialize request
 * arrives, that handler starts the time-zone and settings-state collectors, registers the
 * broadcast receivers and the network callback, and subscribes the command and query topics. It
 * then computes the first settings snapshot and publishes the initialized topic. Every receiver
 * calls back into calculateAndEmitSettingsState, which rebuilds the whole snapshot and pushes it
 * through settingsStateFlow to the bus.
 */
package com.renlalio.settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.nfc.NfcAdapter
import android.os.Build
import androidx.core.content.ContextCompat
import com.renlalio.Logger
import com.renlalio.TagWrapper
import com.renlalio.mobileUtils.asBoolResponseFbByteArray
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Mediator
import java.nio.ByteBuffer
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.launch
import mobileUtils.InitializeRequest

/**
 * The default coroutine context runs on the IO dispatcher under a SupervisorJob, so a failure in
 * one launched collector does not cancel the others.
 */
class SettingsLibrary(
    internal val mediator: Mediator,
    untaggedLogger: Logger,
    context: Context,
    override val coroutineContext: CoroutineContext = CoroutineScope(Dispatchers.IO + SupervisorJob()).coroutineContext
) : CoroutineScope {
    companion object {
        const val LOGGER_TAG = "SettingsLibrary"
        const val TOPIC_SETTINGS_INITIALIZE = "mobile-settings:initialize"
        const val TOPIC_SETTINGS_INITIALIZED = "mobile-settings:initialized"
        const val TOPIC_SETTINGS_LOADED = "mobile-settings:loaded"
        const val TOPIC_SETTINGS_STATE = "mobile-settings:state"
        const val TOPIC_SETTINGS_PUBLISH = "mobile-settings:publish"
        const val TOPIC_SETTINGS_TIME_ZONE_UPDATE = "mobile-settings:timezone:update"
        const val TOPIC_SETTINGS_NETCON_REQUEST = "mobile-settings:netcon:request"
        const val TOPIC_SETTINGS_NETCON_STATE = "mobile-settings:netcon:state"
        // commands
        const val TOPIC_SETTINGS_EDIT_BLUETOOTH = "mobile-settings:edit:bluetooth"
        const val TOPIC_SETTINGS_EDIT_DND = "mobile-settings:edit:dnd-setting"
        const val TOPIC_SETTINGS_EDIT_BATTERY_OPTIMIZATION = "mobile-settings:edit:battery-optimization"
        const val TOPIC_SETTINGS_EDIT_SCHEDULE_EXACT_ALARM = "mobile-settings:edit:schedule-exact-alarm"
        /**
         * Shared by all instances; it asks for a network with internet capability carried over
         * either Wi-Fi or cellular, since several transport types on one request match any of
         * them.
         */
        private val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
    }

    val log = TagWrapper(untaggedLogger, LOGGER_TAG)

    /**
     * Pushes connectivity changes as they happen, independently of the settings snapshot:
     * available publishes true and lost publishes false on the netcon state topic.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            log.d("ConnectivityManager.NetworkCallback.onAvailable(network = [$network])")
            mediator.publish(TOPIC_SETTINGS_NETCON_STATE, true.asNetConnectivityResponseByteArray)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            log.d("ConnectivityManager.NetworkCallback.onLost(network = [$network])")
            mediator.publish(TOPIC_SETTINGS_NETCON_STATE, false.asNetConnectivityResponseByteArray)
        }
    }

    /**
     * Starts as null so the collector below publishes nothing until the first real snapshot; a
     * state flow also skips a value equal to its current one, so an unchanged recalculation is not
     * republished.
     */
    internal val settingsStateFlow = MutableStateFlow<SettingsState?>(null)

    /**
     * Until initialize arrives, nothing is observed or published except the loaded topic at the
     * end of this block.
     */
    init {
        mediator.subscribe(true, topic = TOPIC_SETTINGS_INITIALIZE) {
            log.d("got initialize: ${it.topic}")
            // The payload is read as a FlatBuffers InitializeRequest; only its log level is used,
            // and only for logging.
            val initializeRequest = InitializeRequest.getRootAsInitializeRequest(ByteBuffer.wrap(it.data))
            log.d("initialize: log level=${initializeRequest.logLevel}")

            // OTHER SUBSCRIPTIONS
            launch {
                // runningReduce passes the first value through without calling the lambda, so the
                // initial time zone is never published by this collector. Each later value is
                // compared with the one before it, and only a changed value is announced, using
                // the TimeZone in its first slot.
                TimeZoneChangeBroadcastReceiver.timeZoneStateFlow.runningReduce { prev, newTimeZone ->
                    if (prev != newTimeZone) {
                        log.d("new time zone detected (last=$prev new=$newTimeZone), announcing: ${newTimeZone.first}")
                        publishTimeZone(newTimeZone.first)
                    } else {
                        log.d("time zone received but same as last one: new:$newTimeZone last:$prev")
                    }
                    newTimeZone
                }.collect()
            }
            launch {
                // every time the settings state changes, we publish it to the bus.
                settingsStateFlow.filterNotNull().onEach { newState ->
                    publishSettingState(newState)
                }.collect()
            }
            // Receivers are registered before the first snapshot is computed, so changes made
            // after initialization trigger a recalculation.
            startBroadcastReceivers(context)
            // If the service is unavailable, no netcon state is pushed on changes; the netcon
            // request topic below still answers on demand.
            ContextCompat.getSystemService(context, ConnectivityManager::class.java)
                ?.requestNetwork(networkRequest, networkCallback)
                ?: log.e("ConnectivityManager was null, unable to publish mobile-settings:netcon:state")

            // Lets the other side force a fresh snapshot. The reply is empty because the result
            // arrives separately on the settings state topic through the flow collector.
            mediator.subscribe(topic = TOPIC_SETTINGS_PUBLISH) {
                // recalculate and publish state
                calculateAndEmitSettingsState(context)
                MEDIATOR_EMPTY_DATA
            }

            // <editor-fold desc =Commands>
            // COMMANDS
            mediator.subscribe(topic = TOPIC_SETTINGS_EDIT_BLUETOOTH) {
                // Each command opens a system settings screen and replies with empty data. Any
                // resulting setting change comes back through the matching broadcast receiver.
                launchBluetoothSettings(context)
                MEDIATOR_EMPTY_DATA
            }
            mediator.subscribe(topic = TOPIC_SETTINGS_EDIT_DND) {
                launchOverrideDndSettings(context)
                MEDIATOR_EMPTY_DATA
            }
            mediator.subscribe(topic = TOPIC_SETTINGS_EDIT_BATTERY_OPTIMIZATION) {
                launchBatteryOptimizationSettings(context)
                MEDIATOR_EMPTY_DATA
            }
            mediator.subscribe(topic = TOPIC_SETTINGS_EDIT_SCHEDULE_EXACT_ALARM) {
                launchScheduleExactAlarmSettings(context)
                MEDIATOR_EMPTY_DATA
            }
            // </editor-fold>
            mediator.subscribe(topic = TOPIC_SETTINGS_NETCON_REQUEST) {
                // A failed connectivity check yields null, which is encoded as is. The same bytes
                // are both published to netcon state listeners and returned as the reply to the
                // requester.
                val netCon = isNetworkAvailable(context).getOrNullWithLogging("network connectivity")
                val state = netCon.asNetConnectivityResponseByteArray
                mediator.publish(TOPIC_SETTINGS_NETCON_STATE, state)
                state
            }

            // get the current settings state and publish that
            calculateAndEmitSettingsState(context)
            // Published only after every subscription and the first snapshot are in place, so
            // listeners on this topic can rely on the rest of the bus being ready.
            mediator.publish(TOPIC_SETTINGS_INITIALIZED, MEDIATOR_EMPTY_DATA)
            true.asBoolResponseFbByteArray
        }
        // Runs at construction, before any initialize request, to signal that the initialize topic
        // can now be handled.
        mediator.publish(TOPIC_SETTINGS_LOADED, MEDIATOR_EMPTY_DATA)
    }

    /**
     * Queries every setting each time, even when only one changed. Each query returns a Result,
     * and a failed query becomes a null field plus an error log instead of aborting the snapshot.
     */
    fun calculateAndEmitSettingsState(context: Context) {
        val nfcEnabled = isNfcEnabled(context).getOrNullWithLogging("nfc enabled")
        val mediaVolumeMuted = isMediaVolumeMuted(context).getOrNullWithLogging("volume")
        val batteryOptimizeEnabled = isBatteryOptimizeEnabled(context).getOrNullWithLogging("battery optimizations")
        val bluetoothEnabled = isBluetoothEnabled(context).getOrNullWithLogging("bluetooth enabled")
        val dndPreferenceOverride = canOverrideDndSetting(context).getOrNullWithLogging("override dnd")
        val scheduleExactAlarmsPermission = canScheduleExactAlarm(context).getOrNullWithLogging("schedule exact alarms")
        val notificationChannelState = notificationChannelStateList(context).getOrNullWithLogging("notification channels")
        val network = isNetworkAvailable(context).getOrNullWithLogging("network connectivity")
        val newState = SettingsState(
            isBluetoothEnabled = bluetoothEnabled,
            isMediaVolumeMuted = mediaVolumeMuted,
            isBatteryOptimizationEnabled = batteryOptimizeEnabled,
            isNfcEnabled = nfcEnabled,
            canOverrideDnd = dndPreferenceOverride,
            canScheduleExactAlarm = scheduleExactAlarmsPermission,
            isNetworkConnected = network,
            notificationChannelStates = notificationChannelState
        )
        // Set in the calling thread, so snapshots reach the flow in the order they were computed.
        settingsStateFlow.value = newState
    }

    fun publishSettingState(state: SettingsState) {
        log.d("publishing new settings state: $state")
        val byteArray = state.asFbByteArray
        // Logs the size and byte sum as a cheap fingerprint to compare payloads across log lines
        // without dumping the bytes.
        log.d("setting state byte array: size:${byteArray.size} sum:${byteArray.toList().sum()}")
        mediator.publish(TOPIC_SETTINGS_STATE, byteArray)
    }

    fun publishTimeZone(zone: TimeZone) {
        log.d("new time zone detected, publishing: $zone")
        mediator.publish(TOPIC_SETTINGS_TIME_ZONE_UPDATE, zone.toTimeZoneFb)
    }

    /**
     * Returns the value of this result, or null after logging the failure.
     */
    fun <T> Result<T>.getOrNullWithLogging(name: String): T? {
        // Declared as a member extension so it can use this instance's tagged logger; the property
        // name only labels the log line.
        exceptionOrNull()?.let { log.e("error getting setting $name", it) }
        return getOrNull()
    }

    /**
     * Every receiver except the time-zone one gets a reference to calculateAndEmitSettingsState,
     * so any watched change triggers a full recalculation and, if the state differs, one publish.
     */
    private fun startBroadcastReceivers(context: Context) {
        context.registerReceiver(
            BluetoothSettingBroadcastReceiver(::calculateAndEmitSettingsState, log),
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        log.d("registerReceiver(BluetoothSettingBroadcastReceiver)")
        context.registerReceiver(
            CanOverrideDndSettingBroadcastReceiver(::calculateAndEmitSettingsState, log),
            IntentFilter(NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED)
        )
        log.d("registerReceiver(CanOverrideDndSettingBroadcastReceiver)")
        context.registerReceiver(
            NfcSettingBroadcastReceiver(::calculateAndEmitSettingsState, log),
            IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        )
        log.d("registerReceiver(NfcSettingBroadcastReceiver)")
        context.registerReceiver(
            MediaVolumeBroadcastReceiver(::calculateAndEmitSettingsState, log),
            IntentFilter(MediaVolumeBroadcastReceiver.ACTION)
        )
        log.d("registerReceiver(MediaVolumeBroadcastReceiver)")
        context.registerReceiver(
            BatteryOptimizationBroadcastReceiver(::calculateAndEmitSettingsState, log),
            IntentFilter(BatteryOptimizationBroadcastReceiver.ACTION)
        )
        log.d("registerReceiver(BatteryOptimizationBroadcastReceiver)")
        // The exact-alarm permission broadcast action is only defined from API 31, so the receiver
        // is registered only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.registerReceiver(
                ExactAlarmsPermissionBroadcastReceiver(
                    ::calculateAndEmitSettingsState,
                    log
                ),
                IntentFilter(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)
            )
            log.d("registerReceiver(ExactAlarmsPermissionBroadcastReceiver)")
        }
        // This receiver takes the library's coroutine context instead of the recalculation
        // callback. Its updates flow through the shared timeZoneStateFlow collected during
        // initialization, and both time-zone and time-change actions feed it.
        context.registerReceiver(
            TimeZoneChangeBroadcastReceiver(log, coroutineContext),
            IntentFilter().apply {
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_TIME_CHANGED)
            }
        )
        log.d("registerReceiver(TimeZoneChangeBroadcastReceiver)")
    }
}
