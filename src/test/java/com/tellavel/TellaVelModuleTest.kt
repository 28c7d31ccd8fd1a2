/*
 * Tests TellaVelModule as TellaVelPackage builds it, on a React context over the Robolectric
 * application. Each call hands a module method a fresh RecordingPromise and returns it, so
 * assertions read what the method settled.
 */
package com.tellavel

import android.content.Intent
import com.facebook.react.ReactActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TellaVelModuleTest {
    private class RecordingPromise : Promise {
        var resolved: Any? = null
        var rejected: String? = null
        override fun resolve(value: Any?) { resolved = value }
        /**
         * Only the code is kept and the message is dropped, so rejections are compared by code.
         */
        override fun reject(code: String, message: String?) { rejected = code }
    }

    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    /**
     * The cast fails if the package gives null or another module for this name.
     */
    private val module = TellaVelPackage().getModule(TellaVelModule.NAME, context) as TellaVelModule

    private fun call(method: (Promise) -> Unit) = RecordingPromise().also(method)

    @Test
    fun deviceMetadataHasRunningAppPackageAndVersion() {
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply {
            versionName = "2.4.1"
            // The build number comes back as the string "42", not as a number.
            longVersionCode = 42
        }
        val metadata = call(module::getDeviceMetadata).resolved as Map<*, *>
        assertEquals("com.app", metadata["appName"])
        assertEquals("2.4.1", metadata["appVersion"])
        assertEquals("42", metadata["appBuildNumber"])
        assertEquals("Android", metadata["systemName"])
    }

    @Test
    fun launchArgumentsAreTheStartingActivityExtras() {
        // Before any activity has resumed there are no launch arguments, and the module resolves
        // an empty map.
        assertEquals(emptyMap<String, Any?>(), call(module::getLaunchArguments).resolved)
        val intent = Intent().putExtra("mode", "demo").putExtra("retries", 3)
        // Resuming the host with an activity started from this intent hands its extras to the
        // module. The Int extra stays an Int.
        context.onHostResume(Robolectric.buildActivity(ReactActivity::class.java, intent).setup().get())
        assertEquals(mapOf("mode" to "demo", "retries" to 3), call(module::getLaunchArguments).resolved)
    }

    @Test
    fun appendFileRejects() {
        val promise = call { module.appendFile("/tmp/x", "data", "utf8", it) }
        assertEquals("Error! Not existing implementation", promise.rejected)
        assertNull(promise.resolved)
    }
}
