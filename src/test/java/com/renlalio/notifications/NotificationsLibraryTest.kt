/*
 * Drives the notifications library through a real mediator under Robolectric. Tests send
 * FlatBuffer requests by topic, then read posted notifications, alarms, vibration and published
 * topics through Android shadows. start builds the library, sends initialize and installs
 * ShadowMediaPlayer hooks that record every created player and every data source played.
 * startWithChannels adds two channels and one category, the way the JavaScript side would, and
 * most tests begin with it. tearDown cancels the coroutine scope and resets silent-mode state.
 */
package com.renlalio.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.net.Uri
import android.os.Looper
import android.os.Vibrator
import java.time.Duration
import com.google.flatbuffers.FlatBufferBuilder
import com.renlalio.LogCat
import com.renlalio.mobileUtils.getAsResult
import com.renlalio.mobileUtils.getAsVoidResponse
import com.renlalio.nativemediator.MediatorImpl
import com.renlalio.nativemediator.RecordingPublisher
import com.renlalio.notifications.NotificationsLibrary.Companion.TOPIC_NOTIFICATIONS_CLEAR_NOTIFICATIONS as CLEAR
import com.renlalio.notifications.NotificationsLibrary.Companion.TOPIC_NOTIFICATIONS_CREATE_CHANNEL as CREATE_CHANNEL
import com.renlalio.notifications.NotificationsLibrary.Companion.TOPIC_NOTIFICATIONS_INITIALIZE as INIT
import com.renlalio.notifications.NotificationsLibrary.Companion.TOPIC_NOTIFICATIONS_PRESENT_NOTIFICATION as PRESENT
import com.renlalio.notifications.NotificationsLibrary.Companion.TOPIC_NOTIFICATIONS_PUBLISH_ACTION as ACTION
import com.renlalio.notifications.NotificationsLibrary.Companion.TOPIC_NOTIFICATIONS_REGISTER_CATEGORIES as REGISTER
import com.renlalio.notifications.NotificationsLibrary.Companion.TOPIC_NOTIFICATIONS_SCHEDULE_NOTIFICATION as SCHEDULE
import com.renlalio.notifications.common.Either
import com.renlalio.notifications.model.Category
import com.renlalio.notifications.model.Channel
import com.renlalio.notifications.model.ClearNotificationsRequest
import com.renlalio.notifications.model.Notification
import com.renlalio.notifications.model.PlaySound
import com.renlalio.notifications.model.SilentMode
import com.renlalio.notifications.model.StopSoundPlayer
import com.renlalio.notifications.model.TimeInMillisTrigger
import com.renlalio.notifications.model.Vibrate
import com.renlalio.notifications.model.asNotificationResponse
import com.renlalio.notifications.model.asPlaySoundFbByteArray
import com.renlalio.notifications.model.asPlaySoundResponse
import com.renlalio.notifications.model.asPresentNotificationFbByteArray
import com.renlalio.notifications.model.asRegisterCategoriesByteArray
import com.renlalio.notifications.model.asResult
import com.renlalio.notifications.model.asSilentModeFbByteArray
import com.renlalio.notifications.model.asStopSoundPlayerFbByteArray
import com.renlalio.notifications.model.asVibrateFbByteArray
import com.renlalio.notifications.model.getAsCreateNotificationChannelRequestByteArray
import com.renlalio.notifications.model.getAsNotificationActionPublisherFb
import com.renlalio.notifications.model.getAsNotificationEvent
import com.renlalio.notifications.model.getAsNotificationsToClearFb
import com.renlalio.notifications.model.scheduleNotificationByteArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import mobileUtils.InitializeRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class NotificationsLibraryTest {
    /**
     * Robolectric's application, also handed to the library and to NotificationStorage.
     */
    private val context: Application = RuntimeEnvironment.getApplication()
    private val publisher = RecordingPublisher()
    private val mediator = MediatorImpl(publisher, LogCat)
    /**
     * SupervisorJob keeps one failing child from cancelling the library's other coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Backed by Robolectric's shadow, so channels and posted notifications can be read back.
     */
    private val manager = context.getSystemService(NotificationManager::class.java)!!
    /**
     * Exposes scheduledAlarms, which the scheduling and clearing tests inspect and fire.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    /**
     * Filled in creation order by the create listener set in start.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    /**
     * Each data source a player was asked to load, recorded by the media info provider.
     */
    private val played = mutableListOf<DataSource>()

    /**
     * The default channel; notifications presented without a category are expected to land here.
     */
    private val alerts = Channel("alerts", "Alerts", isDefault = true, useMedia = false)
    /**
     * The LOW category posts on this channel, and its creation is expected to give high
     * importance.
     */
    private val alarmChannel = Channel("alarms", "Alarms", useMedia = true)
    /**
     * Presented notifications in this category are expected to take 1020 as their id, and the
     * dismiss action carries it back as the string "1020".
     */
    private val low = Category("LOW", 1020, "alarms", "low_alarm_custom_tone.mp3", "Dismiss", true)

    @After
    fun tearDown() {
        scope.cancel()
        // These live on NotificationServiceImpl, not on the library instance, so they would carry
        // the silent tone and window into later tests.
        NotificationServiceImpl.silentToneUri = null
        // A window with zero start and end is what the reset passes.
        NotificationServiceImpl.silentModeUpdate(SilentMode(0L, 0L), context)
    }

    /**
     * An externally sent message uses its topic as its message id.
     */
    private fun send(topic: String, bytes: ByteArray) = mediator.handleExternalMessage(topic, topic, bytes)
    private fun voidResult(reply: ByteArray) = reply.getAsVoidResponse().getAsResult()
    /**
     * Decodes a NotificationResponse into a Result holding the notification ids.
     */
    private fun ids(reply: ByteArray) = reply.asNotificationResponse.asResult
    /**
     * Null when no notification with that id is currently posted.
     */
    private fun posted(id: Int): android.app.Notification? = shadowOf(manager).getNotification(id)
    /**
     * Runs pending main-looper work, where broadcasts and posted callbacks take effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * A data source for a raw resource URI, comparable with what a player was given.
     */
    private fun raw(id: Int) = DataSource.toDataSource(context, Uri.parse("android.resource://${context.packageName}/$id"))

    /**
     * Only the echo flag and the optional tone name vary; a null tone leaves the string offset at
     * 0, so the field is absent.
     */
    private fun initRequest(echo: Boolean, tone: String?) = FlatBufferBuilder().run {
        val toneOffset = tone?.let { createString(it) } ?: 0
        finish(InitializeRequest.createInitializeRequest(this, 1u, 0u, 3, false, echo, toneOffset))
        sizedByteArray()
    }

    private fun start(echo: Boolean = false, tone: String? = null) {
        NotificationsLibrary(mediator, LogCat, { context }, scope)
        // The media hooks are installed after initialize, so only players created after it are
        // recorded.
        send(INIT, initRequest(echo, tone))
        // Each source is appended to played and given a default MediaInfo.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    /** Two channels and one category on the non-default channel, as the JS side sets them up. */
    private fun startWithChannels(tone: String? = null) {
        start(tone = tone)
        for (channel in listOf(alerts, alarmChannel)) {
            // Both channels must exist before the category that names one of them is registered.
            assertTrue(voidResult(send(CREATE_CHANNEL, channel.getAsCreateNotificationChannelRequestByteArray())).isSuccess)
        }
        assertTrue(voidResult(send(REGISTER, listOf(low).asRegisterCategoriesByteArray)).isSuccess)
    }

    /**
     * Returns the single id from the reply; getOrThrow fails the test on an error reply.
     */
    private fun present(notification: Notification) =
        ids(send(PRESENT, notification.asPresentNotificationFbByteArray)).getOrThrow().single()

    @Test
    fun initializePublishesInitializedAndEchoesWhenEchoIsOn() {
        // With echo on, each handled request is republished on "echo:" plus its topic.
        start(echo = true)
        val init = initRequest(echo = true, tone = null)
        // The expected order is loaded, then initialized, then the echo; the last payload equals
        // the initialize request byte for byte.
        assertEquals(
            listOf(NotificationsLibrary.TOPIC_NOTIFICATIONS_LOADED, NotificationsLibrary.TOPIC_NOTIFICATIONS_INITIALIZED, "echo:$INIT"),
            publisher.topics()
        )
        assertArrayEquals(init, publisher.published.last().second)

        send(INIT, init) // a repeated initialize adds no second set of handlers
        val request = alerts.getAsCreateNotificationChannelRequestByteArray()
        send(CREATE_CHANNEL, request)
        assertArrayEquals(request, publisher.awaitPublished("echo:$CREATE_CHANNEL"))
        // If the second initialize had added handlers, this request would have been echoed twice.
        assertEquals(1, publisher.topics().count { it == "echo:$CREATE_CHANNEL" })
    }

    @Test
    fun createNotificationChannelMakesTheChannel() {
        start()
        assertTrue(voidResult(send(CREATE_CHANNEL, alarmChannel.getAsCreateNotificationChannelRequestByteArray())).isSuccess)
        val channel = manager.getNotificationChannel("alarms")
        assertEquals("Alarms", channel.name)
        // Channels created with useMedia are expected at high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }

    @Test
    fun registerCategoriesStoresThemAndAnEmptyListFails() {
        startWithChannels()
        // A fresh NotificationStorage reads back what the register request stored.
        assertEquals(listOf(low), NotificationStorage(context).getCategories())

        val empty = voidResult(send(REGISTER, emptyList<Category>().asRegisterCategoriesByteArray))
        // The empty list is rejected with the library's own failure message constant.
        assertEquals(NotificationsLibrary.EMPTY_REGISTER_CATEGORY_LIST_FAILURE, empty.exceptionOrNull()?.message)
    }

    @Test
    fun presentNotificationPostsItOnTheCategoryChannel() {
        startWithChannels()
        val id = present(Notification("Low", "Below range", category = low))
        // A notification with a category takes that category's notificationId.
        assertEquals(low.notificationId, id)
        val notification = posted(id)!!
        assertEquals("Low", notification.extras.getString(android.app.Notification.EXTRA_TITLE))
        assertEquals("Below range", notification.extras.getString(android.app.Notification.EXTRA_TEXT))
        assertEquals("alarms", notification.channelId)
        // The category's custom tone from raw resources is played once.
        assertEquals(raw(R.raw.low_alarm_custom_tone), played.single())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the sound ends: its player is released
        // The one player created for the tone has reached END.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)

        // With no category, the notification goes to the default channel.
        assertEquals("alerts", posted(present(Notification("Info", "No category")))!!.channelId)
    }

    @Test
    fun doNotDisturbPlaysAlarmSoundsOnlyWhenItLetsMediaThrough() {
        startWithChannels()
        // Policy access must be granted before the test may change the interruption filter and
        // policy.
        shadowOf(manager).setNotificationPolicyAccessGranted(true)
        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        // In priority mode with media allowed, the alarm tone is expected to play.
        manager.notificationPolicy = NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA, 0, 0)
        present(Notification("Low", "Media let through", category = low))
        assertEquals(1, played.size)
        // Still in priority mode but with media blocked, no tone plays and the count stays at one.
        manager.notificationPolicy = NotificationManager.Policy(0, 0, 0)
        present(Notification("Low", "Media blocked", category = low))
        assertEquals(1, played.size)
        // Outside priority mode the tone plays again, bringing the count to two.
        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        present(Notification("Low", "No DND", category = low))
        assertEquals(2, played.size)
    }

    @Test
    fun scheduledAlarmMakesTheReceiverPresentIt() {
        startWithChannels()
        // Schedules 5000 ms ahead and returns the single id from the reply.
        fun schedule(notification: Notification) =
            ids(send(SCHEDULE, notification.scheduleNotificationByteArray(TimeInMillisTrigger(timerInMillis = 5_000)))).getOrThrow().single()
        val before = System.currentTimeMillis()
        // The categorized notification reuses its category's id; the loose one keeps whatever id
        // the reply gives.
        assertEquals(low.notificationId, schedule(Notification("Later", "Scheduled", category = low)))
        val loose = schedule(Notification("Loose", "No category"))
        val after = System.currentTimeMillis()
        // Nothing is posted before the alarm fires.
        assertNull(posted(low.notificationId))

        // Each alarm fires 5 s from now and presents its notification under the id the reply gave.
        for (alarm in alarms.scheduledAlarms) {
            // For example, with before at T and after at T+3, each trigger must fall between
            // T+5000 and T+5003, which brackets the library's own clock read.
            assertTrue(alarm.triggerAtMs in before + 5_000..after + 5_000)
            // Sending the pending intent delivers the broadcast; idle below lets the receiver run.
            alarm.operation!!.send()
        }
        idle()
        assertEquals("Later", posted(low.notificationId)!!.extras.getString(android.app.Notification.EXTRA_TITLE))
        assertEquals("Loose", posted(loose)!!.extras.getString(android.app.Notification.EXTRA_TITLE))
    }

    @Test
    fun clearNotificationsRemovesByIdsAndByCategory() {
        startWithChannels()
        val byCategory = present(Notification("Low", "Below range", category = low))
        val loose = present(Notification("Info", "No category"))
        // A LOW alarm now sits beside two posted notifications, so the test can show that clearing
        // by id leaves the alarm alone.
        send(SCHEDULE, Notification("Later", "Scheduled", category = low).scheduleNotificationByteArray(TimeInMillisTrigger(timerInMillis = 5_000)))

        // Right carries explicit ids; only the loose notification goes, and the categorized one
        // and the alarm remain.
        assertTrue(voidResult(send(CLEAR, ClearNotificationsRequest(notificationIds = Either.Right(listOf(loose))).getAsNotificationsToClearFb())).isSuccess)
        assertNull(posted(loose))
        assertNotNull(posted(byCategory))
        assertEquals(1, alarms.scheduledAlarms.size)

        // Left carries a category id; with includeScheduled, the pending alarm is cancelled as
        // well.
        val clearCategory = ClearNotificationsRequest(includeScheduled = true, notificationIds = Either.Left("LOW"))
        assertTrue(voidResult(send(CLEAR, clearCategory.getAsNotificationsToClearFb())).isSuccess)
        assertNull(posted(byCategory))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun silentModeUpdateTurnsCategoryAlarmsIntoTheSilentTone() {
        // The silent tone name travels in the initialize request.
        startWithChannels(tone = "silent_alarm_tone.mp3")
        present(Notification("Low", "Before", category = low))
        assertEquals(raw(R.raw.low_alarm_custom_tone), played.last())

        val now = System.currentTimeMillis()
        // The window runs from one minute before to one minute after now, so the next present
        // falls inside it.
        val window = SilentMode(now - 60_000, now + 60_000).asSilentModeFbByteArray
        assertTrue(voidResult(send(NotificationsLibrary.TOPIC_NOTIFICATIONS_SILENT_MODE_UPDATE, window)).isSuccess)
        // The update is republished unchanged on the silent-mode topic.
        assertArrayEquals(window, publisher.awaitPublished(NotificationsLibrary.TOPIC_NOTIFICATIONS_SILENT_MODE))
        present(Notification("Low", "During", category = low))
        // Inside the window, the category's own tone is swapped for the silent tone.
        assertEquals(raw(R.raw.silent_alarm_tone), played.last())
    }

    @Test
    fun playSoundAnswersAPlayerIdThatStopSoundPlayerStops() {
        start()
        val reply = send(NotificationsLibrary.TOPIC_NOTIFICATIONS_PLAY_SOUND, PlaySound("success", 0, 0).asPlaySoundFbByteArray)
        // The reply's player id is the only handle stop can use later.
        val playerId = reply.asPlaySoundResponse.asResult.getOrThrow()!!
        assertTrue(players.single().isReallyPlaying)

        val stop = send(NotificationsLibrary.TOPIC_NOTIFICATIONS_STOP_SOUND_PLAYER, StopSoundPlayer(playerId).asStopSoundPlayerFbByteArray)
        assertTrue(voidResult(stop).isSuccess)
        // Stopping releases the player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }

    @Test
    fun loopingSoundReplaysEachWindowAndStopsCleanly() {
        start()
        // A call in a state where a real MediaPlayer throws throws here too.
        fun play() = send(NotificationsLibrary.TOPIC_NOTIFICATIONS_PLAY_SOUND, PlaySound("success", 1000, 2).asPlaySoundFbByteArray)
            .asPlaySoundResponse.asResult.getOrThrow()!!.also { players.last().invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT }
        fun stop(id: String) = voidResult(send(NotificationsLibrary.TOPIC_NOTIFICATIONS_STOP_SOUND_PLAYER, StopSoundPlayer(id).asStopSoundPlayerFbByteArray))
        // Left to finish on its own; stopping it later must still succeed.
        val finished = play()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // paused, rewound and restarted, then released
        assertEquals(ShadowMediaPlayer.State.END, players[0].state)
        assertTrue(stop(finished).isSuccess)

        val stopped = play()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // After 600 ms, the second player is still playing.
        assertTrue(players[1].isReallyPlaying)
        assertTrue(stop(stopped).isSuccess)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // its timer is cancelled with it
        assertEquals(ShadowMediaPlayer.State.END, players[1].state)
    }

    @Test
    fun previewDefaultSoundPlays() {
        start()
        // Preview takes no payload, so an empty array is sent.
        assertTrue(voidResult(send(NotificationsLibrary.TOPIC_NOTIFICATIONS_PREVIEW_DEFAULT_SOUND, ByteArray(0))).isSuccess)
        assertTrue(players.single().isReallyPlaying)
    }

    @Test
    fun vibrateVibratesForTheDuration() {
        start()
        assertTrue(voidResult(send(NotificationsLibrary.TOPIC_NOTIFICATIONS_VIBRATE, Vibrate(400).asVibrateFbByteArray)).isSuccess)
        // The Vibrator shadow records the requested duration, 400 ms here.
        assertEquals(400L, shadowOf(context.getSystemService(Vibrator::class.java)).milliseconds)
    }

    @Test
    fun dismissingOrTappingANotificationPublishesTheAction() {
        startWithChannels()
        val end = System.currentTimeMillis() + 5_000
        // Waits up to five seconds until the library collects the interaction flow, so the later
        // emit has a collector.
        while (NotificationsLibrary.notificationInteractionIntentFlow.subscriptionCount.value == 0 && System.currentTimeMillis() < end) Thread.sleep(10)

        val id = present(Notification("Low", "Below range", category = low))
        // The notification's only action is fired as the dismiss.
        posted(id)!!.actions.single().actionIntent.send()
        idle()
        val dismissed = publisher.awaitPublished(ACTION).getAsNotificationActionPublisherFb()
        // The dismiss is expected to publish action 1, with the notification, category and channel
        // ids as strings.
        assertEquals(listOf(1, "1020", "LOW", "alarms"), listOf(dismissed.action, dismissed.notificationId, dismissed.categoryId, dismissed.channelId))
        // Decoding the event with the context yields the full registered category.
        assertEquals(low, dismissed.getAsNotificationEvent(context).getOrThrow().category)
        // The dismissed notification is no longer posted.
        assertNull(posted(id))

        // A tap opens the app, whose activity hands the intent to the interaction flow.
        publisher.published.clear()
        // The saved intent inside the content pending intent is what the launched activity would
        // receive.
        val tapped = shadowOf(posted(present(Notification("Info", "No category")))!!.contentIntent).savedIntent
        runBlocking { NotificationsLibrary.notificationInteractionIntentFlow.emit(tapped) }
        // A tap is expected to publish action 3.
        assertEquals(3, publisher.awaitPublished(ACTION).getAsNotificationActionPublisherFb().action)
    }

    @Test
    fun requestsThatBreakTheRulesFailWithTheirReason() {
        startWithChannels()
        // alerts is already the default channel, so a second default is refused.
        val secondDefault = Channel("other", "Other", isDefault = true).getAsCreateNotificationChannelRequestByteArray()
        assertTrue(voidResult(send(CREATE_CHANNEL, secondDefault)).exceptionOrNull()!!.message!!.startsWith("Only one default channel"))
        // The category names a channel that was never created.
        assertEquals("There is no existing channel: nowhere",
            voidResult(send(REGISTER, listOf(low.copy(id = "X", channel = "nowhere")).asRegisterCategoriesByteArray)).exceptionOrNull()?.message)
        // A sound name with no matching resource is rejected.
        assertEquals("invalid sound file",
            voidResult(send(REGISTER, listOf(low.copy(id = "Y", sound = "missing.mp3")).asRegisterCategoriesByteArray)).exceptionOrNull()?.message)

        // Changing notificationId makes this category unequal to the registered one.
        val unregistered = Notification("Low", "Body", category = low.copy(notificationId = 7))
        assertEquals("Invalid category: category for present notification was not pre-registered",
            ids(send(PRESENT, unregistered.asPresentNotificationFbByteArray)).exceptionOrNull()?.message)
        // A zero timer is rejected.
        val now = Notification("Now", "Body").scheduleNotificationByteArray(TimeInMillisTrigger(timerInMillis = 0))
        assertTrue(ids(send(SCHEDULE, now)).exceptionOrNull()!!.message!!.startsWith("Invalid timerInMills"))
        // A category id that was never registered makes the clear fail.
        val unknown = ClearNotificationsRequest(notificationIds = Either.Left("NONE")).getAsNotificationsToClearFb()
        assertTrue(voidResult(send(CLEAR, unknown)).isFailure)
        // None of the rejected requests changed the stored categories.
        assertEquals(listOf(low), NotificationStorage(context).getCategories())
    }
}
