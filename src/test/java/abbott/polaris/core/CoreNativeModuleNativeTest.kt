/*
 * Checks the core module's listener counting. Two adds followed by two single removals cancel its
 * scope, a later add gives an active scope again, and invalidate cancels the scope even while a
 * listener is still added.
 */
package abbott.polaris.core

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.isActive

@RunWith(RobolectricTestRunner::class)
class CoreNativeModuleNativeTest {
    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    private fun module() = CoreNativePackage().getModule(CoreNativeModuleNative.NAME, context) as CoreNativeModuleNative

    @Test
    fun listenerCountCancelsScopeAtZero() {
        val module = module()
        module.addListener("a")
        module.addListener("b")
        module.removeListeners(1.0)
        assertTrue(module.scope.isActive)
        module.removeListeners(1.0)
        assertFalse(module.scope.isActive)
        // A cancelled Job cannot become active again, so this passes only if scope now gives a new
        // scope.
        module.addListener("a")
        assertTrue(module.scope.isActive)
    }

    @Test
    fun invalidateCancelsScopeWithListenersLeft() {
        val module = module()
        module.addListener("a")
        module.invalidate()
        assertFalse(module.scope.isActive)
    }
}
