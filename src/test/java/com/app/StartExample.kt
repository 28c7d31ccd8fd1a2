package com.app

import android.Manifest
import android.content.pm.PackageManager
import com.google.flatbuffers.FlatBufferBuilder
import com.renlalio.nativemediatorbridge.NativeMediatorBridgeModule
import jsi.JavaScriptSide
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * The README's start example, not a test: starts the app under Robolectric (MainApplication, then
 * MainActivity), plays the JavaScript side's part (install, setLogLevel, then each library's
 * initialize message in answer to its ".../loaded" topic) and prints each topic the app publishes
 * back. Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StartExample {
    private fun table(build: FlatBufferBuilder.() -> Int) = FlatBufferBuilder().run { finish(build()); sizedByteArray() }

    /** mobileUtils' and obbeTia's InitializeRequest: version 1, platform 1 (Android), log level 3. */
    private val mobileUtilsInitialize = table { mobileUtils.InitializeRequest.createInitializeRequest(this, 1u, 1u, 3, false, false, 0) }

    /** Each library's ".../loaded" topic, with the topic and message that initialize it. */
    private val initializers = mapOf(
        "mobile-settings:loaded" to ("mobile-settings:initialize" to mobileUtilsInitialize),
        "mobile-utils:notifications:loaded" to ("mobile-utils:notifications:init" to mobileUtilsInitialize),
        "sensor-communication:loaded" to ("sensor-communication:initialize" to
            table { com.renlalio.sensorComm.model.InitializeRequest.createInitializeRequest(this, 1, 3) }),
        "platform-mobile-credential-transfer:loaded" to ("platform-mobile-credential-transfer:initialize" to
            table { obbeTia.InitializeRequest.createInitializeRequest(this, 1u, 1u, 3, false, false) }),
        // telemetry's InitializeRequest: log level, then a Braze config whose endpoint is this machine
        "telemetry:native:loaded" to ("telemetry:native:initialize" to table {
            val apiKey = createString("example-api-key")
            val url = createString("http://localhost:9/")
            val sender = createString("1234")
            startTable(4); addOffset(0, apiKey, 0); addOffset(1, url, 0); addInt(2, 5, 0); addOffset(3, sender, 0)
            val braze = endTable()
            startTable(2); addInt(0, 3, 0); addOffset(1, braze, 0); endTable()
        }),
    )

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val bridge = app.reactNativeHost.reactInstanceManager.currentReactContext
            .getNativeModule(NativeMediatorBridgeModule.NAME) as NativeMediatorBridgeModule
        bridge.install()
        bridge.setLogLevel(3)
        JavaScriptSide.published.map { it.Topic }.forEach { loaded ->
            initializers[loaded]?.let { (topic, message) -> JavaScriptSide.send(topic, message) }
        }
        Thread.sleep(1000) // libraries that publish from their own threads
        JavaScriptSide.published.forEach { println("published: ${it.Topic}") }
    }
}
