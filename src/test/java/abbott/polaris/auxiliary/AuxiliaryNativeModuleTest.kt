/*
 * Checks that the auxiliary module's coroutine scope stays active while any added listener
 * remains, and that the scope is cancelled once removeListeners brings the count back to zero.
 */
package abbott.polaris.auxiliary

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.isActive

@RunWith(RobolectricTestRunner::class)
class AuxiliaryNativeModuleTest {
    @Test
    fun listenerCountCancelsScopeAtZero() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val module = AuxiliaryNativePackage().getModule(AuxiliaryNativeModule.NAME, context) as AuxiliaryNativeModule
        module.removeListeners(0.0) // no listener yet: nothing to cancel
        module.addListener("a")
        module.addListener("b")
        module.removeListeners(1.0)
        assertTrue(module.scope.isActive)
        // This second removal takes the count from 1 to 0, which cancels the scope.
        module.removeListeners(1.0)
        assertFalse(module.scope.isActive)
    }
}
