/*
 * Runs BootstrapMessageBusService as the app would, bound from ServiceTestApplication, and drives
 * it through mediator topics and its binder. Before each test the main looper is idled so the
 * binding completes and the service's topics are subscribed. After each test every bound
 * connection is released. Tests check what the system shadows and the app record: the posted
 * notification, scheduled alarms, the notification persisted in shared preferences, the foreground
 * state and messages left in the app's RecordingPublisher.
 */
package com.renlalio.service

import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.renlalio.LogCat
import com.renlalio.mobileUtils.getAsResult
import com.renlalio.mobileUtils.getAsResultBoolean
import com.renlalio.mobileUtils.getAsVoidResponse
import com.renlalio.nativemediator.MediatorImpl
import com.renlalio.nativemediator.RecordingPublisher
import com.renlalio.notifications.model.asNotification
import com.renlalio.notifications.model.asNotificationResponse
import com.renlalio.notifications.model.asResult
import com.renlalio.service.BootstrapMessageBusService.Companion.DEFAULT_FOREGROUND_NOTIFICATION
import com.renlalio.service.BootstrapMessageBusService.Companion.NOTIFICATION_REMOVED_INDICATOR
import com.renlalio.service.BootstrapMessageBusService.Companion.SHARED_PREFERENCE_KEY_FOREGROUND_NOTIFICATION
import com.renlalio.service.BootstrapMessageBusService.Companion.TOPIC_MEDIATOR_SERVICE_CONFIG_CHANGE_LOCALE
import com.renlalio.service.BootstrapMessageBusService.Companion.TOPIC_MEDIATOR_SERVICE_DEMOTE_FOREGROUND
import com.renlalio.service.BootstrapMessageBusService.Companion.TOPIC_MEDIATOR_SERVICE_FOREGROUND_STATUS
import com.renlalio.service.BootstrapMessageBusService.Companion.TOPIC_MEDIATOR_SERVICE_INIT_APP_STOPPED_MESSAGE_FLOW
import com.renlalio.service.BootstrapMessageBusService.Companion.TOPIC_MEDIATOR_SERVICE_PROMOTE_FOREGROUND
import com.renlalio.service.model.PromoteForegroundServiceRequest
import com.renlalio.service.model.asConfigChangeLocale
import com.renlalio.service.model.asPromoteForegroundServiceFbByteArray
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Stands where the app's MainApplication will be: binds the service when created. */
class ServiceTestApplication : NativeMediatorBridgeApplication() {
    /**
     * Kept on the application so tests can read what the mediator published.
     */
    val publisher = RecordingPublisher()
    override val mediator = MediatorImpl(publisher, LogCat)

    override fun onCreate() {
        // Robolectric then creates and binds the service the manifest declares, as a device does.
        System.setProperty("robolectric.bindRealServices", "true")
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceTestApplication::class)
class BootstrapMessageBusServiceTest {
    private val app = RuntimeEnvironment.getApplication() as ServiceTestApplication
    private val notifications = app.getSystemService(NotificationManager::class.java)!!
    /**
     * A getter, so each read lists the alarms scheduled at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    /**
     * The persisted foreground notification, or null when nothing was ever stored.
     */
    private val persisted get() = app.getSharedPreferences("com.app_preferences", Context.MODE_PRIVATE)
        .getString(SHARED_PREFERENCE_KEY_FOREGROUND_NOTIFICATION, null)
    private val notification = DEFAULT_FOREGROUND_NOTIFICATION.copy(title = "Running")
    private val id = notification.id

    private fun send(topic: String, data: ByteArray = ByteArray(0)) = app.mediator.handleExternalMessage(topic, topic, data)
    private fun promote() = send(TOPIC_MEDIATOR_SERVICE_PROMOTE_FOREGROUND, PromoteForegroundServiceRequest(notification).asPromoteForegroundServiceFbByteArray)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun bind() {
        idle() // the binding: the service starts, runs the JS task and subscribes its topics
        notifications.createNotificationChannel(NotificationChannel("alerts", "Alerts", NotificationManager.IMPORTANCE_HIGH))
    }

    @After
    fun unbind() {
        // The list is copied first so unbinding cannot change it while it is walked; idling then
        // lets the unbind reach the service.
        shadowOf(app).boundServiceConnections.toList().forEach { app.unbindService(it) }
        idle()
    }

    @Test
    fun promoteForegroundsPersistsAndSetsAlarmsAndDemoteUndoesIt() {
        // The reply lists the ids of the notifications now shown, here just the promoted one.
        assertEquals(listOf(id), promote().asNotificationResponse.asResult.getOrThrow())
        val shown = shadowOf(notifications).getNotification(id)
        assertEquals("Running", shown.extras.getString(android.app.Notification.EXTRA_TITLE))
        // The notification carries the foreground-service flag, so it is the one attached to the
        // service.
        assertTrue(shown.flags and android.app.Notification.FLAG_FOREGROUND_SERVICE != 0)
        assertEquals("Running", persisted!!.asNotification.getOrThrow().title)
        // Promoting schedules two alarms; demoting below cancels both.
        assertEquals(2, alarms.size)

        assertTrue(send(TOPIC_MEDIATOR_SERVICE_DEMOTE_FOREGROUND).getAsVoidResponse().getAsResult().isSuccess)
        assertNull(shadowOf(notifications).getNotification(id))
        assertEquals(0, alarms.size)
        // Demotion writes NOTIFICATION_REMOVED_INDICATOR instead of leaving the key unset, unlike
        // the never-promoted case below, where persisted is null.
        assertEquals(NOTIFICATION_REMOVED_INDICATOR, persisted)
    }

    @Test
    fun promoteWithoutPermissionAnswersTheFailure() {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // Robolectric grants whatever the app requests: the app is made to request everything but this.
        info.requestedPermissions = info.requestedPermissions!!.filter { it != Manifest.permission.BLUETOOTH_CONNECT }.toTypedArray()
        // The failure message comes back in the reply, and nothing is shown, stored or scheduled.
        assertEquals("foreground service permissionsGranted not granted", promote().asNotificationResponse.asResult.exceptionOrNull()!!.message)
        assertNull(shadowOf(notifications).getNotification(id))
        assertNull(persisted)
        assertEquals(0, alarms.size)
    }

    @Test
    fun binderForegroundFailsWhenTheSystemRefusesAndBackgroundUndoesIt() {
        // A second instance built directly, so its startForeground can be made to throw without
        // touching the bound one.
        val controller = Robolectric.buildService(BootstrapMessageBusService::class.java).create()
        val service = controller.get()
        shadowOf(service).setThrowInStartForeground(IllegalStateException("refused"))
        val binder = service.onBind(Intent()) as BootstrapMessageBusService.BootstrapBinder
        // A refused startForeground makes foreground() fail and leaves no alarms.
        assertTrue(binder.foreground(notification).isFailure)
        assertEquals(0, alarms.size)

        shadowOf(service).setThrowInStartForeground(null)
        assertTrue(binder.foreground(notification).isSuccess)
        assertEquals(2, alarms.size)
        // background() cancels the alarms and marks the stored notification removed, as demote
        // does.
        binder.background()
        assertEquals(0, alarms.size)
        assertEquals(NOTIFICATION_REMOVED_INDICATOR, persisted)
        controller.destroy()
    }

    @Test
    fun statusAnswersWhetherTheSystemRunsTheServiceInForeground() {
        // False while ActivityManager lists no running services.
        assertFalse(send(TOPIC_MEDIATOR_SERVICE_FOREGROUND_STATUS).getAsResultBoolean().getOrThrow())
        // Reports this service as running in the foreground, which turns the answer to true.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            foreground = true
            service = ComponentName(app, BootstrapMessageBusService::class.java)
        }))
        assertTrue(send(TOPIC_MEDIATOR_SERVICE_FOREGROUND_STATUS).getAsResultBoolean().getOrThrow())
    }

    @Test
    fun restartAlarmAfterAppStoppedInitPublishesTheRestartAttempt() {
        // The app-stopped flow is set up before promoting; the restart alarm is told apart from
        // the other one by its intent action.
        send(TOPIC_MEDIATOR_SERVICE_INIT_APP_STOPPED_MESSAGE_FLOW)
        promote()
        val restart = alarms.single { shadowOf(it.operation).savedIntent.action == "${app.packageName}.SERVICE_RESTART" }
        shadowOf(app.getSystemService(AlarmManager::class.java)).fireAlarm(restart)
        // Idling delivers the broadcast that the fired alarm sends.
        idle()
        app.publisher.awaitPublished(AppStoppedBroadcastReceiver.TOPIC_SERVICE_APP_STOPPED_RESTART_ATTEMPT)
    }

    @Test
    fun localeChangePublishesPreviousAndCurrentTags() {
        // Waits up to five seconds (500 × 10 ms) for a collector on localeChangeFlow, so the
        // broadcast is not sent before anything listens.
        repeat(500) { if (LocaleChangedBroadcastReceiver.localeChangeFlow.subscriptionCount.value == 0) Thread.sleep(10) }
        // Robolectric's default en-US becomes fr-FR, giving the previous and current sets asserted
        // below.
        RuntimeEnvironment.setQualifiers("fr-rFR")
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        idle()
        val change = mobileUtils.ConfigChangeLocale.getRootAsConfigChangeLocale(
            ByteBuffer.wrap(app.publisher.awaitPublished(TOPIC_MEDIATOR_SERVICE_CONFIG_CHANGE_LOCALE)),
        ).asConfigChangeLocale
        assertEquals(setOf("en-US"), change.previousLocales)
        assertEquals(setOf("fr-FR"), change.currentLocales)
    }
}
