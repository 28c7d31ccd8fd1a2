/*
 * Subscribes, at construction, a synchronous handler on the exit-app topic that logs and then
 * kills the current process, so creating an instance is enough to arm it.
 */
package com.renlalio.nativemediatorbridge.services

import com.renlalio.Logger
import com.renlalio.TagWrapper
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Mediator

class AppExitLibrary(private val mediator: Mediator, private val untaggedLogger: Logger) {
    private val taggedLogger: Logger = TagWrapper(untaggedLogger, "AppExit")
    init {
        mediator.subscribe(topic = TOPIC_EXIT_APP) {
            taggedLogger.d("handleExitApp - killing app")
             exitApp()
             MEDIATOR_EMPTY_DATA
        }
    }

    companion object {
        const val TOPIC_EXIT_APP = "app:exit-app"

        fun exitApp() {
            // Kills the process with this app's own pid, which ends every thread in it.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}
