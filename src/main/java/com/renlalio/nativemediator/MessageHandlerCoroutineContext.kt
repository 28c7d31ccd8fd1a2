package com.renlalio.nativemediator

import com.renlalio.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Logger, mediator and coroutine scope available to a message handler
 */
open class MessageHandlerCoroutineContext(open val log: Logger,
                                          open val mediator: Mediator,
                                          override val coroutineContext: CoroutineContext
) : CoroutineScope
