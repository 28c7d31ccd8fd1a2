/*
 * Reads device settings that affect notifications, Bluetooth, alarms, power, NFC, audio and
 * connectivity, and moves them across a byte boundary as FlatBuffers. Each probe wraps its
 * system-service lookup in runCatching, so a thrown exception becomes a failed Result, while a
 * missing service or adapter usually reads as false. The launcher extensions open system screens
 * from any Context, which is why each adds FLAG_ACTIVITY_NEW_TASK. A SettingsState is encoded by
 * asFbByteArray and decoded by asSettingsStateFb followed by asSettingsState, with every Boolean?
 * carried as a tri-state byte that toOptionalBoolean and asNullableBoolean must keep in step.
 * Connectivity responses reuse that byte convention, and time zones travel as a zone-id string.
 */
package com.renlalio.settings

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.nfc.NfcManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import java.util.TimeZone
import mobileUtils.NetConnectivityResponse
import mobileUtils.NotificationSettingState
import mobileUtils.SettingsState as SettingsStateFb
import mobileUtils.TimeZone as TimeZoneFb

fun SettingsLibrary.isBluetoothEnabled(context: Context): Result<Boolean> {
    return kotlin.runCatching {
        var enabled: Boolean
        // The also branch sets enabled and passes the adapter on, so the run branch executes only
        // when the adapter is null; either way enabled is assigned before it is read. A failed
        // Result therefore comes only from an exception thrown inside the block.
        ContextCompat.getSystemService(context, BluetoothManager::class.java)
            ?.adapter
            ?.also { enabled = it.isEnabled }
            ?: run {
                log.e(message = "BluetoothManager.adapter was null, isBluetoothEnabled will be false")
                enabled = false
            }

        enabled
    }

}

/**
 * ACTION_REQUEST_ENABLE shows the system prompt to turn Bluetooth on rather than a settings page.
 * NO_HISTORY and EXCLUDE_FROM_RECENTS keep it off the back stack and out of recents once closed.
 * startActivity is not wrapped here, so an exception from it reaches the caller.
 */
fun SettingsLibrary.launchBluetoothSettings(context: Context) {

    log.d(message = "starting bluetooth enable activity")

    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.also { intent ->
        context.startActivity(intent)
    }
}

/**
 * The package URI targets this app's own Do Not Disturb access page. Unlike the Bluetooth
 * launcher, it sets MULTIPLE_TASK instead of EXCLUDE_FROM_RECENTS.
 */
fun SettingsLibrary.launchOverrideDndSettings(context: Context) {

    log.d(message = "starting DND settings activity")

    Intent().apply {
        addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        action = "android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS"
        data = Uri.fromParts("package", context.packageName, null)
    }.also { intent ->
        context.startActivity(intent)
    }

}

/**
 * With this app's package URI, this action shows a dialog asking the user to exempt just this app
 * from battery optimization.
 */
fun SettingsLibrary.launchBatteryOptimizationSettings(context: Context) {

    log.d(message = "starting battery optimization settings activity")

    Intent().apply {
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        data = Uri.fromParts("package", context.packageName, null)
    }.also { intent ->
        context.startActivity(intent)
    }

}

fun SettingsLibrary.launchScheduleExactAlarmSettings(context: Context) {
    // The exact-alarm screen exists only from API 31. Older releases need no user grant, so they
    // only log, which matches canScheduleExactAlarm returning true there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

        log.d(message = "starting schedule exact alarm settings activity")

        Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
            data = Uri.fromParts("package", context.packageName, null)
        }.also { intent ->
            context.startActivity(intent)
        }
    } else {
        log.d(message = "OS version incompatible for schedule exact alarm settings activity")
    }

}

/**
 * Returns true only when this app holds Do Not Disturb policy access. A missing service gives
 * false.
 */
fun canOverrideDndSetting(context: Context): Result<Boolean> {
    return kotlin.runCatching {
        ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?.isNotificationPolicyAccessGranted
            ?: false
    }
}


/**
 * Only a music-stream volume of exactly 0 counts as muted; volume 1 reads as not muted. If the
 * service is missing, null == 0 is false, so the result is not muted.
 */
fun isMediaVolumeMuted(context: Context): Result<Boolean> {
    return kotlin.runCatching {
        ContextCompat.getSystemService(context, AudioManager::class.java)
            ?.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
    }
}

/**
 * The PowerManager answer is inverted: an app exempt from optimization (isIgnoring true) yields
 * false. A missing service also yields false.
 */
fun isBatteryOptimizeEnabled(context: Context): Result<Boolean> {
    return kotlin.runCatching {

        ContextCompat.getSystemService(context, PowerManager::class.java)
            ?.isIgnoringBatteryOptimizations(context.packageName)
            ?.let { isIgnored -> !isIgnored }
            ?: false

    }

}

fun isNfcEnabled(context: Context): Result<Boolean> {
    return kotlin.runCatching {

        // defaultAdapter is null on devices without NFC hardware, and that case reads as false.
        ContextCompat.getSystemService(context, NfcManager::class.java)
            ?.defaultAdapter
            ?.isEnabled
            ?: false
    }

}


fun canScheduleExactAlarm(context: Context): Result<Boolean> {
    return kotlin.runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The trailing elvis applies to the whole if expression, so only a missing
            // AlarmManager on API 31+ falls back to false.
            ContextCompat.getSystemService(context, AlarmManager::class.java)?.canScheduleExactAlarms()

        } else {
            true
        } ?: false
    }

}

fun nearByDevicesPermissionGranted(context: Context): Result<Boolean> {
    return kotlin.runCatching {
        // Older releases report true, so callers treat this permission as already satisfied there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                //nb permission does not actually exist below API31/12.0 so cannot be granted
                context, Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true

        }
    }
}

fun notificationPermissionGranted(context: Context): Result<Boolean> {
    return kotlin.runCatching {
        // As with the Bluetooth check, older releases report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                //nb permission does not actually exist below API33/13.0 so cannot be granted
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true

        }
    }
}


fun notificationsAllEnabled(context: Context): Result<Boolean> {
    return kotlin.runCatching {
        // This is the app-wide switch. Per-channel state comes separately from
        // notificationChannelStateList.
        ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?.areNotificationsEnabled()
            ?: false
    }
}


fun isNetworkAvailable(context: Context): Result<Boolean> {
    return kotlin.runCatching {
        // True only when an active network exists and its capabilities include INTERNET. No active
        // network, no capabilities or a missing service all give false. Validation is not checked,
        // so a network behind a captive portal still counts.
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            ?.let { connectivityManager ->
                connectivityManager.activeNetwork?.let { activeNetwork ->
                    connectivityManager.getNetworkCapabilities(activeNetwork)?.let { networkCapabilities ->
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }

            }
            ?: false
    }

}

/**
 * Channels are keyed by their id, not their display label. Only IMPORTANCE_NONE disables a
 * channel, and only IMPORTANCE_HIGH counts as popup: DEFAULT gives enabled true and popup false.
 * Only VISIBILITY_SECRET hides from the lock screen, so PRIVATE counts as shown. isSoundSet means
 * the channel has a non-null sound Uri. A missing service gives an empty list.
 */
fun notificationChannelStateList(context: Context): Result<List<SettingsState.NotificationChannelState>> {
    return kotlin.runCatching {
        ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?.notificationChannels
            ?.map { notificationChannel ->
                notificationChannel.run {

                    SettingsState.NotificationChannelState(
                        name = id,
                        notificationEnabled = importance != NotificationManager.IMPORTANCE_NONE,
                        popupEnabled = importance == NotificationManager.IMPORTANCE_HIGH,
                        lockScreenDisplayEnabled = lockscreenVisibility != Notification.VISIBILITY_SECRET,
                        canBypassDnd = canBypassDnd(),
                        isSoundSet = sound != null,
                    )

                }
            }
            ?: emptyList()
    }
}

// FlatBuffers optional boolean encoding: 0 = not set, 1 = true, 3 = false
val Boolean?.toOptionalBoolean: Byte
    get() = when (this) {
        // asNullableBoolean decodes 1 and 3 and treats every other byte, including 0, as null, so
        // both mappings must change together.
        null -> 0
        true -> 1
        false -> 3
    }


/**
 * FlatBufferBuilder cannot start one object while another is open, so strings and child tables are
 * built before the root. A null notificationChannelStates list is written as an empty vector, so
 * after a round trip it reads back as an empty list, not null.
 */
val SettingsState.asFbByteArray: ByteArray
    get() {

        FlatBufferBuilder().run {

            // For each channel, the name string is finished before its table starts. The resulting
            // offsets are collected for the vector.
            val fbSettingNotificationStates = notificationChannelStates
                ?.map { settingsNotificationState ->
                    createString(settingsNotificationState.name)
                    .let { stringPointerFb ->

                        NotificationSettingState.createNotificationSettingState(
                            builder = this@run,
                            name_ = stringPointerFb,
                            enabled = settingsNotificationState.notificationEnabled.toOptionalBoolean,
                            isBannerDisplayEnabled = settingsNotificationState.popupEnabled.toOptionalBoolean,
                            lockScreenDisplayEnabled = settingsNotificationState.lockScreenDisplayEnabled.toOptionalBoolean,
                            canBypassDnd = settingsNotificationState.canBypassDnd.toOptionalBoolean,
                            isSoundEnabled = settingsNotificationState.isSoundSet.toOptionalBoolean
                        )

                    }

                }
                ?: emptyList()

            // The vector is built inside the argument list. Kotlin evaluates arguments before
            // createSettingsState opens its table, so the vector is complete first. finish then
            // marks the returned offset as the root.
            SettingsStateFb.createSettingsState(
                builder = this,
                isBluetoothEnabled = isBluetoothEnabled.toOptionalBoolean,
                isMediaVolumeMuted = isMediaVolumeMuted.toOptionalBoolean,
                isBatteryOptimazationEnabled = isBatteryOptimizationEnabled.toOptionalBoolean,
                isNfcEnabled = isNfcEnabled.toOptionalBoolean,
                isNetworkConnected = isNetworkConnected.toOptionalBoolean,
                canOverRideDnd = canOverrideDnd.toOptionalBoolean,
                canScheduleExactAlarms = canScheduleExactAlarm.toOptionalBoolean,
                notificationSettings = SettingsStateFb.createNotificationSettingsVector(
                    builder = this,
                    data = fbSettingNotificationStates.toIntArray()
                )
            ).also { rootpointer -> finish(rootpointer) }

            // sizedByteArray copies out only the finished bytes. The builder fills its internal
            // array from the end, so that array is larger than the message.
            return sizedByteArray()
                ?: MEDIATOR_EMPTY_DATA
        }

    }

/**
 * For example, 3 decodes to false, 1 to true, and 0 or 2 to null.
 */
val Byte.asNullableBoolean: Boolean?
    get() = when (this) {
        3.toByte() -> false
        1.toByte() -> true
        else -> null
    }

/**
 * ByteBuffer.wrap does not copy, so the returned table reads fields lazily from this array.
 * Nothing is validated here; malformed bytes surface as exceptions only when fields are read.
 */
val ByteArray.asSettingsStateFb: SettingsStateFb
    get() = this
        .let { byteArray ->

            ByteBuffer.wrap(byteArray)

        }.let { byteBuffer ->

            SettingsStateFb
                .getRootAsSettingsState(byteBuffer)

        }

/**
 * Channels are rebuilt by index up to the vector length, and entries whose accessor returns null
 * are dropped. An empty vector gives an empty list.
 */
val SettingsStateFb.asSettingsState: SettingsState
    get() = SettingsState(
        isBluetoothEnabled = isBluetoothEnabled.asNullableBoolean,
        isMediaVolumeMuted = isMediaVolumeMuted.asNullableBoolean,
        isBatteryOptimizationEnabled = isBatteryOptimazationEnabled.asNullableBoolean,
        isNfcEnabled = isNfcEnabled.asNullableBoolean,
        canOverrideDnd = canOverRideDnd.asNullableBoolean,
        canScheduleExactAlarm = canScheduleExactAlarms.asNullableBoolean,
        isNetworkConnected = isNetworkConnected.asNullableBoolean,
        notificationChannelStates = 0.until(this.notificationSettingsLength)
            .mapNotNull { index ->
                this.notificationSettings(index)
                    ?.asNotificationSettingState

            }

    )

/**
 * A missing name becomes the literal text "null", so the non-null name field is always filled.
 */
val NotificationSettingState.asNotificationSettingState: SettingsState.NotificationChannelState
    get() = SettingsState.NotificationChannelState(
        name = name ?: "null",
        notificationEnabled = enabled.asNullableBoolean,
        popupEnabled = isBannerDisplayEnabled.asNullableBoolean,
        lockScreenDisplayEnabled = lockScreenDisplayEnabled.asNullableBoolean,
        canBypassDnd = canBypassDnd.asNullableBoolean,
        isSoundSet = isSoundEnabled.asNullableBoolean
    )

/**
 * Success depends only on decoding and reading the listed fields without an exception. The value
 * returned is the given state, not the decoded one.
 */
fun ByteArray.verify(state: SettingsState): Result<SettingsState> {
    return runCatching {

        this.asSettingsStateFb
            .asSettingsState
            .run {
                //This code acts as a compiler check, that if a new control is added that, expected parameter is
                //named and available.
                canOverrideDnd == state.canOverrideDnd
                isBatteryOptimizationEnabled == state.isBatteryOptimizationEnabled
                isBluetoothEnabled == state.isBluetoothEnabled
                isNfcEnabled == state.isNfcEnabled
                isMediaVolumeMuted == state.isMediaVolumeMuted
                canScheduleExactAlarm == state.canScheduleExactAlarm
            }

        // This returns from verify itself, not from the lambda. Any exception thrown earlier is
        // still caught by runCatching and becomes a failure.
        return Result.success(state)
    }

}

val Boolean?.asNetConnectivityResponseByteArray: ByteArray
    get() = FlatBufferBuilder()
        .run {

            NetConnectivityResponse.startNetConnectivityResponse(this@run)
            // The field is added between start and end, as the builder requires. The inline when
            // repeats toOptionalBoolean's mapping, so the two must stay in step.
            NetConnectivityResponse.addIsConnected(
                this@run, when (this@asNetConnectivityResponseByteArray) {
                    true -> 1
                    false -> 3
                    null -> 0
                }
            )
            finish(NetConnectivityResponse.endNetConnectivityResponse(this@run))
            sizedByteArray()
        }

/**
 * The message bytes are wrapped without copying, and the root table is read directly from them.
 */
val Message.asNetConnectivityResponseFb: NetConnectivityResponse
    get() = data.let { messageBytes ->

            ByteBuffer.wrap(messageBytes)

        }.let { messageByteBuffer ->

            NetConnectivityResponse
                .getRootAsNetConnectivityResponse(messageByteBuffer)

        }

/**
 * Decodes the same way as asNullableBoolean: isConnected 3 gives false, 1 gives true, and anything
 * else gives null.
 */
val NetConnectivityResponse.asBoolean: Boolean?
    get() = when (this.isConnected) {
        3.toByte() -> false
        1.toByte() -> true
        else -> null
    }

val TimeZone.toTimeZoneFb: ByteArray
    get() {

        FlatBufferBuilder().run {
            // The zone is sent as its ZoneId text, for example "Europe/Paris". The string is
            // created before the table, and the return exits the getter with the finished bytes.
            createString(this@toTimeZoneFb.toZoneId().toString())
                .let { stringPointer ->

                    TimeZoneFb.createTimeZone(
                        builder = this@run,
                        currentTimeZone = stringPointer
                    ).also { rootpointer -> finish(rootpointer) }

                    return sizedByteArray()
                }
        }
    }

/**
 * A missing zone string throws IllegalStateException, which runCatching turns into a failure.
 * TimeZone.getTimeZone falls back to GMT for an unrecognised id rather than failing, so an unknown
 * id still succeeds.
 */
fun Message.toTimeZone(): Result<TimeZone>{

    return kotlin.runCatching {

        ByteBuffer.wrap(data)
            .let(TimeZoneFb::getRootAsTimeZone)
            .run { currentTimeZone?.let(TimeZone::getTimeZone) }
            ?: throw IllegalStateException("currentTimeZone not found on FN message")
    }
}
