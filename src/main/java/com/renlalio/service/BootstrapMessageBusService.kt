package com.renlalio.service

import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.renlalio.TagWrapper
import com.renlalio.nativemediator.Mediator
import com.renlalio.notifications.model.Category
import com.renlalio.notifications.model.Notification
import com.renlalio.notifications.model.asJson
import com.renlalio.notifications.model.asNotification
import com.facebook.react.HeadlessJsTaskService
import com.facebook.react.bridge.Arguments
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.runningReduce

@Suppress("TooManyFunctions")
class BootstrapMessageBusService :
    HeadlessJsTaskService(),
    MessageHandlerScope,
    CoroutineScope {

    private var lastIntent: Intent? = null

    companion object {
        const val DEFAULT_LOG_TAG = "BootstrapMessageBusService"

        val SERVICE_RESTART_CHECK_DURATION: Duration = 5.minutes
        val SERVICE_RESTART_FAILED_CHECK_DURATION: Duration = 20.minutes
        val INTERVAL_FLOW_DURATION: Duration = 1.minutes

        const val ACTION_NAME_BOOTSTRAP_SERVICE = "BOOTSTRAP_SERVICE"
        const val ACTION_NAME_SERVICE_RESTART = "SERVICE_RESTART"
        const val ACTION_NAME_SERVICE_RESTART_FAILED = "SERVICE_RESTART_FAILED"

        const val SHARED_PREFERENCE_KEY_FOREGROUND_NOTIFICATION = "foreground_notification"
        const val NOTIFICATION_REMOVED_INDICATOR = "notification_removed_indicator"

        /**
         * Message bus topic used to subscribe for service lifecycle messages to start/stop itself
         * in the foreground.
         */
        const val TOPIC_MEDIATOR_SERVICE_PROMOTE_FOREGROUND =
            "mobile-service:foreground-promote"
        const val TOPIC_MEDIATOR_SERVICE_DEMOTE_FOREGROUND = "mobile-service:foreground-demote"
        const val TOPIC_MEDIATOR_SERVICE_FOREGROUND_STATUS = "mobile-service:foreground-status"

        /**
         * Message bus topic subscribed to for initializing the app stopped message flow.
         */
        const val TOPIC_MEDIATOR_SERVICE_INIT_APP_STOPPED_MESSAGE_FLOW =
            "mobile-utils:service:app-stopped:init"

        /**
         * Message bus topic for locale config changes.
         */
        const val TOPIC_MEDIATOR_SERVICE_CONFIG_CHANGE_LOCALE =
            "mobile-utils:service:config-change:locale:native"

        val DEFAULT_FOREGROUND_NOTIFICATION = Notification(
            title = "Libre",
            body = "",
            foregroundBehavior = false,
            intent = null,
            category = Category(
                "CORE_FOREGROUND_SERVICE",
                100,
                "alerts",
                null,
                "Libre",
                false,
            ),
            icon = com.renlalio.notifications.R.drawable.android_default_notification_icon,
            id = 100,
            channelName = "alerts",
        )

        fun isForeground(activityManager: ActivityManager): Boolean {
            val status = activityManager.getRunningServices(Int.MAX_VALUE)
                ?.filter { it.foreground }
                ?.map { it.service.className }
                ?.contains(BootstrapMessageBusService::class.java.canonicalName ?: "")

            return status ?: false
        }
    }

    override val log = TagWrapper(com.renlalio.log, DEFAULT_LOG_TAG)
    override val scope: CoroutineScope
    override val coroutineContext: CoroutineContext =
        CoroutineScope(Dispatchers.IO + SupervisorJob()).coroutineContext
    override val mediator: Mediator? by lazy {
        (application as? NativeMediatorBridgeApplication)?.mediator
    }

    private val sharedPreferences: SharedPreferences by lazy {
        applicationContext.getSharedPreferences(
            "${applicationContext.packageName}_preferences",
            MODE_PRIVATE,
        )
    }

    internal val intervalFlow = MutableSharedFlow<Date>()

    internal val backgroundSensorServiceFlow = MutableSharedFlow<Date>()
    internal val backgroundSensorService = SensorService(log)

    private val pendingIntent: PendingIntent by lazy {
        val action = "${applicationContext.packageName}.$ACTION_NAME_BOOTSTRAP_SERVICE"
        log.d("BootstrapMessageBusService pending Intent action: $action")

        Intent(action).let {
            PendingIntent.getActivity(
                this,
                0,
                it,
                PendingIntent.FLAG_IMMUTABLE,
            )
        }
    }

    private val pendingIntentAlarmRestart: PendingIntent by lazy {
        getAlarmBroadcastFun("${applicationContext.packageName}.$ACTION_NAME_SERVICE_RESTART")
    }

    private val pendingIntentAlarmRestartFailed: PendingIntent by lazy {
        getAlarmBroadcastFun("${applicationContext.packageName}.$ACTION_NAME_SERVICE_RESTART_FAILED")
    }

    private val getAlarmBroadcastFun: (actionName: String) -> PendingIntent = { action ->
        val intent = Intent(
            applicationContext,
            AppStoppedBroadcastReceiver::class.java,
        )
        intent.setAction(action)
        PendingIntent.getBroadcast(
            applicationContext,
            1,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private var intervalFlowJob: Job? = null
    private var backgroundSensorServiceFlowJob: Job? = null

    override fun getTaskConfig(intent: Intent): HeadlessJsTaskConfig? {
        val extras = intent.extras
        val extrasNullsafe = (
            extras?.let { Arguments.fromBundle(it) }
                ?: Arguments.createMap()
            )
        return HeadlessJsTaskConfig(
            "BootstrapMessageBus",
            extrasNullsafe,
            30000,
            true,
        )
    }

    init {
        scope = this
    }

    override fun onCreate() {
        super.onCreate()
        log.d("onCreate(${hashCode()})")
        startIntervalFlow(INTERVAL_FLOW_DURATION)
        launch { startScheduleAlarmsFlow() }
        launch { startLocaleChangeFlow() }
    }

    /**
     * Starts emitting into [intervalFlow] every [interval] and starts
     * watching the emitted values.
     */
    private fun startIntervalFlow(interval: Duration) {
        log.d("startIntervalFlow(interval = [$interval])")

        intervalFlowJob = launch { IntervalPublisher(interval.inWholeMilliseconds, this@BootstrapMessageBusService)(this) }
        log.d("start interval Flow watcher")
        launch { intervalFlow.map { it.time }.runningReduce(IntervalCheck(this@BootstrapMessageBusService)).collect() }
    }

    private fun startBackgroundSensorService(interval: Duration) {
        log.d("startBackgroundSensorService(interval = [$interval])")
        backgroundSensorServiceFlowJob?.cancel()
        backgroundSensorServiceFlowJob = launch {
            BackgroundSensorPublisher(interval.inWholeMilliseconds, this@BootstrapMessageBusService)(this)
        }

        // The watcher and the executor are children of the publisher's job, so stopping the
        // service's sensor flow stops them too.
        log.d("start background sensor service interval Flow watcher")
        launch(backgroundSensorServiceFlowJob!!) { backgroundSensorServiceFlow.map { it.time }.runningReduce(BackgroundSensorIntervalCheck(this@BootstrapMessageBusService)).collect() }
        log.d("start background sensor service Flow executor")
        launch(backgroundSensorServiceFlowJob!!) { backgroundSensorServiceFlow.onEach(BackgroundSensorDispatch(this@BootstrapMessageBusService)::invoke).collect() }
    }

    private fun stopBackgroundSensorService() {
        backgroundSensorServiceFlowJob?.cancel()
    }

    override fun onDestroy() {
        log.d("onDestroy(${hashCode()})")
        // Stop flows
        intervalFlowJob?.cancel()
        backgroundSensorServiceFlowJob?.cancel()
        cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.d("${hashCode()} onStartCommand(intent = [$intent], flags = [$flags], startId = [$startId])")
        lastIntent = intent

        return START_STICKY
    }

    private fun getPersistedNotificationOption(): Option<Notification>? {
        val notificationSharedPref =
            sharedPreferences.getString(SHARED_PREFERENCE_KEY_FOREGROUND_NOTIFICATION, null)
                ?: return null

        if (notificationSharedPref == NOTIFICATION_REMOVED_INDICATOR) {
            log.d("notification was removed, returning None option")
            return None
        }

        val persistedNotification = notificationSharedPref.asNotification.onFailure {
            log.e("failed to parse persisted notification, flagging it as removed", it)
            with(sharedPreferences.edit()) {
                putString(SHARED_PREFERENCE_KEY_FOREGROUND_NOTIFICATION, NOTIFICATION_REMOVED_INDICATOR)
                commit()
            }

            return null
        }.getOrThrow()

        return Some(persistedNotification)
    }

    override fun onBind(intent: Intent?): IBinder {
        log.d("onBind(intent = [$intent])")
        val notification: Notification? = {
            lastIntent = intent
            val persistedNotification = getPersistedNotificationOption()
            if (persistedNotification == null) {
                if (notificationChannelExists(DEFAULT_FOREGROUND_NOTIFICATION)) {
                    log.d("no persisted notification found and default channel found, using default notification")
                    DEFAULT_FOREGROUND_NOTIFICATION
                } else {
                    log.d("no persisted notification found, no default notification channel exists, not starting foreground")
                    null
                }
            } else persistedNotification.getOrNull()
        }()

        if (notification != null) {
            log.d("starting foreground using notification: $notification")
            startForeground(notificationModel = notification)
        }

        return BootstrapBinder()
    }

    override fun startTask(taskConfig: HeadlessJsTaskConfig) {
        log.d("startTask(taskConfig = [$taskConfig]")
        super.startTask(taskConfig)
    }

    override fun onHeadlessJsTaskStart(taskId: Int) {
        log.d("onHeadlessJsTaskStart(taskId = [$taskId])")
        super.onHeadlessJsTaskStart(taskId)
    }

    override fun onHeadlessJsTaskFinish(taskId: Int) {
        log.d("onHeadlessJsTaskFinished(taskId = [$taskId])")
        super.onHeadlessJsTaskFinish(taskId)
        subscribeForegroundingTopics()
    }

    @Suppress("EmptyFunctionBlock")
    fun subscribeForegroundingTopics() {
        log.d("subscribeForegroundingTopics()")
        mediator?.run {
            subscribe(topic = TOPIC_MEDIATOR_SERVICE_PROMOTE_FOREGROUND, handler = PromoteForegroundHandlerRef(this@BootstrapMessageBusService))
            subscribe(topic = TOPIC_MEDIATOR_SERVICE_DEMOTE_FOREGROUND, handler = DemoteForegroundHandlerRef(this@BootstrapMessageBusService))
            subscribe(topic = TOPIC_MEDIATOR_SERVICE_FOREGROUND_STATUS, handler = ForegroundStatusHandlerRef(this@BootstrapMessageBusService))
            subscribe(true, topic = TOPIC_MEDIATOR_SERVICE_INIT_APP_STOPPED_MESSAGE_FLOW, handler = StartAppStoppedMediatorPublisherRef(this@BootstrapMessageBusService))
        } ?: log.e("mediator was null, can't subscribe to foregrounding topics")
    }

    override fun isForeground(): Boolean {
        return (getSystemService(ACTIVITY_SERVICE) as? ActivityManager)?.let { Companion.isForeground(it) }
            ?: false
    }

    private fun notificationChannelExists(notification: Notification): Boolean {
        val manager = ContextCompat.getSystemService(
            this,
            NotificationManager::class.java,
        )

        return manager?.getNotificationChannel(notification.channelName) != null
    }

    /**
     * Starts the service in the foreground using [notificationModel], or updates the
     * notification if the service is already running in the foreground.
     *
     * @param notificationModel the notification to use while being promoted to a foreground service.
     * @return a failure if the notification channel does not exist or the service could not be
     * started or updated
     */
    private fun startForeground(notificationModel: Notification): Result<Unit> = runCatching {
        if (!isForeground()) {
            log.d("startForeground(notificationModel = [$notificationModel])")
            if (notificationModel.category == null) {
                throw IllegalStateException("category is null, category is required")
            }

            val startFun: (Int, android.app.Notification) -> Result<Unit> = { id, notification ->
                runCatching {
                    startForeground(
                        id,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE,
                    )
                }
            }

            startFun(
                notificationModel.id,
                notificationModel.foregroundServiceNotification().getOrThrow(),
            ).onSuccess {
                with(sharedPreferences.edit()) {
                    putString(
                        SHARED_PREFERENCE_KEY_FOREGROUND_NOTIFICATION,
                        notificationModel.asJson,
                    )
                    commit()
                }
            }.getOrThrow()

            scheduleAlarms()
        } else {
            log.d("service already running foreground, updating notification")

            val persistedNotification = getPersistedNotificationOption()
            if (persistedNotification == Some(notificationModel)) {
                log.d("notification already up to date, skipping update")
            } else {
                val result = updateForegroundNotification(notificationModel)
                result.onFailure { log.e("failed to update notification", it) }
                result.onSuccess {
                    with(sharedPreferences.edit()) {
                        putString(
                            SHARED_PREFERENCE_KEY_FOREGROUND_NOTIFICATION,
                            notificationModel.asJson,
                        )
                        commit()
                    }
                    log.d("updated notification")
                }
                result.getOrThrow()
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun updateForegroundNotification(notificationModel: Notification) = runCatching {
        val manager = ContextCompat.getSystemService(
            this@BootstrapMessageBusService,
            NotificationManager::class.java,
        )

        if (manager != null) {
            val activeNotificationIds = manager.activeNotifications.map { it.id }
            log.d("active notification ids : $activeNotificationIds")

            val notificationId = activeNotificationIds.firstOrNull { id ->
                id == notificationModel.id
            }

            if (notificationId != null) {
                manager.notify(
                    notificationModel.id,
                    notificationModel.foregroundServiceNotification().getOrThrow(),
                )
            } else {
                throw IllegalStateException(
                    "can't update notification, no active notification found with id " +
                        "${notificationModel.id}: $notificationModel",
                )
            }
        }
    }

    /**
     * Builds the Android notification shown while the service runs in the foreground.
     */
    @Suppress("TooGenericExceptionCaught", "LongMethod")
    private fun Notification.foregroundServiceNotification() = runCatching {
        val manager = ContextCompat.getSystemService(
            this@BootstrapMessageBusService,
            NotificationManager::class.java,
        )

        if (manager != null) {
            if (manager.getNotificationChannel(channelName) == null) {
                throw IllegalStateException("notification channel does not exist $channelName")
            }

            // Set notification icon color
            val nightMode = this@BootstrapMessageBusService.resources.configuration
                .uiMode and Configuration.UI_MODE_NIGHT_MASK
            val color = when (nightMode) {
                Configuration.UI_MODE_NIGHT_YES -> this@BootstrapMessageBusService.getColor(
                    com.renlalio.service.R.color.notification_icon_color_light,
                )

                Configuration.UI_MODE_NIGHT_NO -> this@BootstrapMessageBusService.getColor(
                    com.renlalio.service.R.color.notification_icon_color_dark,
                )

                else -> this@BootstrapMessageBusService.getColor(
                    com.renlalio.service.R.color.notification_icon_color_dark,
                )
            }

            val foregroundNotification = NotificationCompat.Builder(
                this@BootstrapMessageBusService,
                channelName,
            )
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(icon)
                .setColor(color)
                .setContentIntent(pendingIntent)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .build()

            foregroundNotification ?: throw IllegalStateException("notification service was null")
        } else {
            throw IllegalStateException("notification service was null")
        }
    }

    inner class BootstrapBinder : Binder() {
        fun isForeground() = this@BootstrapMessageBusService.isForeground()

        fun foreground(notification: Notification): Result<Unit> {
            return this@BootstrapMessageBusService.startForeground(notification)
        }

        fun background() {
            this@BootstrapMessageBusService.background()
        }

        fun startJsTaskService() {
            this@BootstrapMessageBusService.startJsTaskService()
        }

        fun subscribeForegroundingTopics() {
            this@BootstrapMessageBusService.subscribeForegroundingTopics()
        }

        fun isSensorServiceRunning(): Boolean = backgroundSensorServiceFlowJob?.isActive ?: false

        fun startBackgroundSensorService() {
            this@BootstrapMessageBusService.startBackgroundSensorService(INTERVAL_FLOW_DURATION)
        }

        fun stopBackgroundSensorService() {
            this@BootstrapMessageBusService.stopBackgroundSensorService()
        }
    }

    private fun startJsTaskService() {
        log.d("startJsTaskService()")
        HeadlessJsTaskService.acquireWakeLockNow(this)
        super.onStartCommand(lastIntent, 0, 1)
    }

    override fun isForegroundServicePermissionsGranted() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
        (
            packageManager.checkPermission(
                Manifest.permission.BLUETOOTH_CONNECT,
                packageName,
            ) == PackageManager.PERMISSION_GRANTED
            )

    override fun foreground(notification: Notification): Result<Unit> {
        return startForeground(notification)
    }

    override fun background() {
        removeAlarms()
        stopForeground(STOP_FOREGROUND_REMOVE)
        with(sharedPreferences.edit()) {
            putString(SHARED_PREFERENCE_KEY_FOREGROUND_NOTIFICATION, NOTIFICATION_REMOVED_INDICATOR)
            commit()
        }
    }

    /**
     * Schedules the restart alarms now and on every [intervalFlow] tick while the
     * service is in the foreground.
     */
    private suspend fun startScheduleAlarmsFlow() {
        if (isForeground()) {
            scheduleAlarms()
        } else {
            log.d("service not in foreground, skipping alarm scheduling")
        }

        intervalFlow.onEach {
            if (isForeground()) {
                scheduleAlarms()
            } else {
                log.d("service not in foreground, skipping alarm scheduling")
            }
        }.collect()
    }

    /**
     * Basic flow watcher for config changes broadcasted from a BroadcastReceiver.
     */
    private suspend fun startLocaleChangeFlow() {
        val originalFlow = LocaleChangedBroadcastReceiver.localeChangeFlow
        originalFlow.emit(this.resources.configuration.locales)

        val scannerFlow = LocaleChangedBroadcastReceiver.localeChangeFlow.runningFold(
            this.resources.configuration.locales,
            LocaleChangeTransform(this)::invoke,
        )

        scannerFlow.collect()
    }

    private fun scheduleAlarms() {
        log.d(
            "scheduling alarms for AppStoppedBroadcastReceiver: elapsedRealTime=" +
                SystemClock.elapsedRealtime(),
        )

        val alarmManager = ContextCompat.getSystemService(
            this@BootstrapMessageBusService,
            AlarmManager::class.java,
        )

        if (alarmManager != null) {
            val usingExact = alarmManager.exactAlarmPermissionGranted()
            val setAlarm = fun(duration: Duration, pendingIntent: PendingIntent) {
                val triggerAtMillis = SystemClock.elapsedRealtime() +
                    duration.inWholeMilliseconds

                log.d(
                    "scheduling alarm for AppStoppedBroadcastReceiver: triggerDuration=" +
                        "$duration triggerAtMillis=$triggerAtMillis " +
                        " usingExact=$usingExact",
                )

                if (usingExact) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        triggerAtMillis,
                        pendingIntent,
                    )
                } else {
                    alarmManager.set(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        triggerAtMillis,
                        pendingIntent,
                    )
                }
            }

            setAlarm(SERVICE_RESTART_CHECK_DURATION, pendingIntentAlarmRestart)
            setAlarm(SERVICE_RESTART_FAILED_CHECK_DURATION, pendingIntentAlarmRestartFailed)
        } else {
            log.e("alarmManager was null")
        }
    }

    private fun removeAlarms() {
        val alarmManager = ContextCompat.getSystemService(
            this@BootstrapMessageBusService,
            AlarmManager::class.java,
        )

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntentAlarmRestart)
            alarmManager.cancel(pendingIntentAlarmRestartFailed)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            super.attachBaseContext(it)
        } ?: super.attachBaseContext(newBase)
    }
}
