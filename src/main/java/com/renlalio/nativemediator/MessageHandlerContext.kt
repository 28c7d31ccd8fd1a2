package com.renlalio.nativemediator

import com.renlalio.Logger

/**
 * Logger and mediator available to a message handler
 */
open class MessageHandlerContext(open val log: Logger,
                                 open val mediator: Mediator)
