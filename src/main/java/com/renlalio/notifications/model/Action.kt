/*
 * Names notification actions with fixed integer ids; fromInt maps 9, 8 and 7 back, and anything
 * else to None.
 */
package com.renlalio.notifications.model

enum class Action (val id: Int) {
    Dismiss(9), Clear(8), Clicked(7), None(0)
    ;
    companion object {
        fun fromInt(id: Int) = when (id) {
            Dismiss.id -> Action.Dismiss
            Clear.id -> Action.Clear
            Clicked.id -> Action.Clicked
            else -> None
        }
    }
}
