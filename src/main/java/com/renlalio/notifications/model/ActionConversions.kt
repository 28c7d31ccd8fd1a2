/*
 * Maps actions to and from a second numbering, separate from Action.id: Dismiss 1, Clear 2,
 * Clicked 3, None 0. Any other integer gives None.
 */
@file:JvmName("ActionKt")

package com.renlalio.notifications.model

val Action.asActionFb: Int
    get() = when(this) {
        Action.Dismiss -> 1
        Action.Clear -> 2
        Action.Clicked -> 3
        Action.None -> 0
    }
val Int.asActionFb: Action
    get() = when(this) {
        1 -> Action.Dismiss
        2 -> Action.Clear
        3 -> Action.Clicked
        else -> {
            Action.None
        }
    }
