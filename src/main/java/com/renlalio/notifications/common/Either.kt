/*
 * Holds exactly one of two values, Left or Right, with flags saying which.
 */
package com.renlalio.notifications.common

sealed class Either<out L, out R> {
    data class Left<out L>(val left: L) : Either<L, Nothing>()
    data class Right<out R>(val right: R) : Either<Nothing, R>()
    val isLeft get() = this is Left<L>
    val isRight get() = this is Right<R>
}
