/*
 * Copies any Message into a BaseMessage with the same four fields, so that callers such as request
 * can use copy on it.
 */
@file:JvmName("MessageKt")

package com.renlalio.nativemediator

fun Message.getBaseMessage(): BaseMessage = BaseMessage(topic = topic,
                                                        data = data,
                                                        timedOut = timedOut,
                                                        error = error)
