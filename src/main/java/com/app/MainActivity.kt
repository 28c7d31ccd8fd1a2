/*
 * Hosts the React Native component "App" and connects Android lifecycle events to native
 * libraries. Both the launch intent and later intents are pushed into the notifications intent
 * flow. Later intents go to NFC acquisition processing first. NFC dispatch starts in onResume and
 * pauses in onPause, so it runs only while the activity is in the foreground. The content view is
 * also set to filter touches while another window obscures it.
 */
package com.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renlalio.TagWrapper
import com.renlalio.log
import com.renlalio.notifications.NotificationsLibrary
import com.renlalio.sensorComm.SensorCommLibrary
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import kotlinx.coroutines.runBlocking

class MainActivity : ReactActivity() {
    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String = "App"

    /**
     * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
     * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate( this, mainComponentName, fabricEnabled)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Passing null instead of savedInstanceState means no saved state is restored when the
    // activity is recreated.
    super.onCreate(null)

    // forward the launch intent to the notification interaction flow
    intent?.let {
      // runBlocking holds the main thread until emit returns, so the intent is handed over before
      // the view setup below runs.
      runBlocking {
        NotificationsLibrary.notificationInteractionIntentFlow.emit(it)
      }
    }

    // Access content view
    val contentView = findViewById<View>(android.R.id.content)
    if (contentView != null) {
      // add filterTouchesWhenObscured
      taggedLog.d("setting filterTouchesWhenObscured = true")
      // With this flag the view drops touch events that arrive while another visible window covers
      // it.
      contentView.filterTouchesWhenObscured = true
    } else {
      taggedLog.e("unable to set filterTouchesWhenObscured: View android.R.id.content was not found")
    }
  }

  /**
   * Lazy, so the wrapper is built only on the first log call.
   */
  private val taggedLog: TagWrapper by lazy {
      TagWrapper(log, "MainActivity")
  }

  override fun onNewIntent(intent: Intent?) {
   super.onNewIntent(intent)
   if (intent != null) {
     // The NFC check runs before the notification flow sees the intent, and every non-null intent
     // goes to both.
     SensorCommLibrary.processNfcAcquisitionIntent(intent)
     runBlocking {
        NotificationsLibrary.notificationInteractionIntentFlow.emit(intent)
     }
   }
  }

  override fun onPause() {
    super.onPause()
    SensorCommLibrary.pauseDispatch(this)
  }

  override fun onResume() {
    super.onResume()
    SensorCommLibrary.startDispatch(this)
  }


  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }
  
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun attachBaseContext(context: Context?) {
      super.attachBaseContext(context)
    }
  override fun onStart() {
    super.onStart()
  }
}
