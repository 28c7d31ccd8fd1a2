/*
 * Message handlers registered by HelloworldLibrary, all exchanging StringResponse FlatBuffers.
 * Echo parses the request and returns a prefixed copy as its reply. Take-attendance sends a
 * report-attendance request with a five-second timeout and returns an empty reply at once. The
 * reply to that request is later turned into a published announcement. A String extension builds
 * every outgoing StringResponse payload.
 */
package com.renlalio.helloworld

import com.renlalio.helloworld.HelloworldLibrary.Companion.TOPIC_HELLOWORLD_ANNOUNCEMENT
import com.renlalio.helloworld.HelloworldLibrary.Companion.TOPIC_HELLOWORLD_REPORT_ATTENDANCE
import com.renlalio.helloworld.model.StringResponse
import com.renlalio.nativemediator.MEDIATOR_EMPTY_DATA
import com.renlalio.nativemediator.Message
import com.renlalio.nativemediator.MessageHandlerContext
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import kotlin.time.Duration.Companion.seconds

/**
 * Builds and respond with, the recieved message as a StringResponse with "Helloworld echo: [message.output]" for the return string.
 */
internal fun MessageHandlerContext.handleEcho(message: Message): ByteArray {
    log.d("got echo request, message:$message")
    // The echo request itself must be encoded as a StringResponse, because its output field is
    // read as the input text.
    val request = StringResponse.getRootAsStringResponse(ByteBuffer.wrap(message.data))
    log.d("echo request: ${request.output}")
    // For example, output "hi" becomes the serialized string "Helloworld echo: hi".
    return "Helloworld echo: ${request.output}".getAsStringResponseByteArray()
}

/**
 * Request a long running action to report attendance.  Responds right away, publishes to subscribers of the announcements
 * when complete.
 */
internal fun MessageHandlerContext.handleTakeAttendance(message: Message): ByteArray {
    log.d("taking attendance")
    // The callback runs only when a reply arrives, and this handler does not wait for it.
    mediator.request(TOPIC_HELLOWORLD_REPORT_ATTENDANCE, MEDIATOR_EMPTY_DATA, 5.seconds) {handleReportAttendance(it)}
    return MEDIATOR_EMPTY_DATA
}

/**
 * Receives the reported attendee and announces it to the subscribers of the announcements.
 */
private fun MessageHandlerContext.handleReportAttendance(message: Message) {
    log.d("got a attendance report request")
    // The reply to report-attendance is also parsed as a StringResponse.
    val report = StringResponse.getRootAsStringResponse(ByteBuffer.wrap(message.data))
    log.d("reported for duty: ${report.output}")
    // For example, output "Sam" publishes "Finally, Sam is here, the party can begin."
    mediator.publish(TOPIC_HELLOWORLD_ANNOUNCEMENT, "Finally, ${report.output} is here, the party can begin.".getAsStringResponseByteArray())
}

/**
 * Extension function for Strings to get them as a serialized FlatBuffer of the StringResponse type.
 *
 * @receiver The string to serialized.
 * @return The string data serialized as a [ByteArray].
 */
fun String.getAsStringResponseByteArray(): ByteArray
{
    val builder = FlatBufferBuilder()
    // The string must be created before startStringResponse, because FlatBuffers rejects creating
    // objects while a table is open.
    val fbString = builder.createString(this)
    StringResponse.startStringResponse(builder)
    StringResponse.addOutput(builder, fbString)
    builder.finish(StringResponse.endStringResponse(builder))
    // sizedByteArray copies only the finished bytes, not the builder's whole backing buffer.
    return builder.sizedByteArray() ?: MEDIATOR_EMPTY_DATA
}
