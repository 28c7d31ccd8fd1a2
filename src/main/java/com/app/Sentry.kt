/*
 * Starts Sentry crash reporting for the production environment and filters the events it sends. A
 * beforeSend callback discards any event whose response context has status code 501 and passes
 * every other event through unchanged. A helper picks the newest file in the app's logs directory
 * and wraps it as an attachment.
 */
package com.app

import android.content.Context
import io.sentry.Attachment
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import java.io.File

class Sentry {
    constructor(context: Context) {
        val sentryDsn = "https://DSN_PUBLIC_KEY@o0.ingest.us.sentry.io/0"
        if (sentryDsn.isNotEmpty()) {
              SentryAndroid.init(context) { options ->
                options.dsn = sentryDsn
                options.environment = "production"

                options.beforeSend = SentryOptions.BeforeSendCallback { event, hint ->
                  if (event.contexts.response?.statusCode == 501) {
                    // drop events whose response status is 501
                    null
                  } else {
                    event
                  }
                }
              }
        }
    }

        // Attachment for the most recently modified file in the app's logs directory
        private fun getLogFileAttachment(
            context: Context
        ): Attachment? {
            val absolutePath = context.filesDir.absolutePath
            val logsDirectory = File("$absolutePath/logs")

            if (!logsDirectory.exists()) {
                return null
            }

            val logFiles = logsDirectory.listFiles()
            // listFiles returns null if the path is not a directory or cannot be read, so both
            // that case and an empty directory yield no attachment.
            if (logFiles == null || !logFiles.any()) {
                return null
            }

            // Keeps the later-modified file of each pair, so for modification times 100, 300 and
            // 200 the result is the 300 file, and a tie keeps the file seen first.
            val lastLogFile = logFiles.fold(null as File?) { last, next ->
                if (last == null || last.lastModified() < next.lastModified()) {
                    next
                } else {
                    last
                }
            }
            if (lastLogFile != null) {
                return Attachment(lastLogFile.absolutePath)
            }

            return null
        }
}
