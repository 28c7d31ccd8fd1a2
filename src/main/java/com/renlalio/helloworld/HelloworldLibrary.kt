/*
 * Connects the Helloworld feature to a Mediator message bus. Construction subscribes only to the
 * initialize topic. That handler reads an InitializeRequest FlatBuffer, subscribes the echo and
 * take-attendance handlers, and then publishes the initialized signal. Echo and attendance
 * messages therefore have no handler until an initialize message has been processed. Logging goes
 * through a TagWrapper that carries LOGGER_TAG.
 */
package com.renlalio.helloworld

import com.renlalio.Logger
import com.renlalio.TagWrapper
import com.renlalio.helloworld.model.InitializeRequest
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Mediator
import com.renlalio.nativemediator.Message
import com.renlalio.nativemediator.MessageHandlerContext
import java.nio.ByteBuffer

/**
 * Passes the same mediator to MessageHandlerContext, so the handlers in HelloworldLibraryKt reach
 * it through their receiver.
 */
class HelloworldLibrary(
    override val mediator: Mediator,
    logger: Logger
) : MessageHandlerContext(
    TagWrapper(logger, LOGGER_TAG),
    mediator) {

    companion object {
        /**
         * Topic string to initialize Helloworld.
         */
        const val TOPIC_HELLOWORLD_INITIALIZE = "hello-world:initialize"

        /**
         * Topic string to signal Helloworld has been initialized.
         */
        const val TOPIC_HELLOWORLD_INITIALIZED = "hello-world:initialized"

        /**
         * Topic string to ask a string echo, simulating a simple request/response.
         */
        const val TOPIC_HELLOWORLD_ECHO = "hello-world:echo"

        /**
         * Topic string for simulating a longer running process.
         */
        const val TOPIC_HELLOWORLD_TAKE_ATTENDANCE = "hello-world:take-attendance"

        /**
         * Topic string for simulating a longer running process's result.
         */
        const val TOPIC_HELLOWORLD_REPORT_ATTENDANCE = "hello-world:report-attendance"

        /**
         * Topic string for simulating a longer running process's result announcement.
         */
        const val TOPIC_HELLOWORLD_ANNOUNCEMENT = "hello-world:announcement"

        /**
         * Tag used for the [log].
         */
        const val LOGGER_TAG = "HelloworldLibrary"
    }

    init {
        // The lambda's last expression, MEDIATOR_EMPTY_DATA, is the reply sent to the initialize
        // requester.
        mediator.subscribe(topic = TOPIC_HELLOWORLD_INITIALIZE) { message ->
            log.d("got initialize: ${message.topic}", Exception("this is a test"))
            // deserialize for fun, using debug to show we can for development
            val initializeRequest = InitializeRequest.getRootAsInitializeRequest(ByteBuffer.wrap(message.data))
            // Reading logLevel assumes message.data holds a valid InitializeRequest buffer.
            log.d("initialize log level ${initializeRequest.logLevel}")
            // subscribe to start the actual features
            mediator.subscribe(topic = TOPIC_HELLOWORLD_ECHO) {message: Message -> handleEcho(message)}
            // Every initialize message runs these subscribe calls again.
            mediator.subscribe(topic = TOPIC_HELLOWORLD_TAKE_ATTENDANCE) {message: Message -> handleTakeAttendance(message)}
            // Publishing after both subscriptions means a listener that reacts to initialized can
            // send echo or take-attendance right away.
            mediator.publish(TOPIC_HELLOWORLD_INITIALIZED, MEDIATOR_EMPTY_DATA)
            MEDIATOR_EMPTY_DATA
        }
    }

}
