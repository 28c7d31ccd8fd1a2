/*
 * Adapts NotificationsLibrary category registration into a message handler returning its Result
 * unchanged.
 */
package com.renlalio.notifications

import com.renlalio.nativemediator.Message

class CategoriesHandler(private val library: NotificationsLibrary) : (Message) -> Result<Unit> {
    override fun invoke(message: Message) = library.registerCategoriesHandler(message)
}
