/*
 * A Unit message handler that echoes the request on "echo:<topic>" when it succeeds.
 */
package com.renlalio.notifications

interface NotificationsEchoHandler : MessageHandler<Unit>
