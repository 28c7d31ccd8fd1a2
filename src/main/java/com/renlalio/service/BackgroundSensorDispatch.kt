/*
 * Routes each tick to one of the background sensor service's handlers, choosing the handler from
 * the tick's epoch milliseconds modulo eight.
 */
package com.renlalio.service

import java.util.Date

internal class BackgroundSensorDispatch(private val service: BootstrapMessageBusService) {
    suspend operator fun invoke(it: Date) {
        // Non-negative times give remainders 0 to 7, so else handles 0, and negative remainders
        // for pre-epoch dates: 1000 ms gives 0 and onTickDefault, 1003 ms gives 3.
        when (it.time % 8) {

            1L -> service.backgroundSensorService.onTickRemainderOne()

            2L -> service.backgroundSensorService.onTickRemainderTwo()

            3L -> {
                // static dispatch with the service as sole argument
                val args = arrayOfNulls<Any>(1)
                args[0] = service.backgroundSensorService
                // Passes the one-element argument array, two fixed integers and the service's
                // identity hash code.
                SensorService.dispatchCall(args, -1889506079, 1889506079, System.identityHashCode(args[0]))
            }

            4L -> service.backgroundSensorService.onTickRemainderFour()

            5L -> service.backgroundSensorService.onTickRemainderFive()

            6L -> service.backgroundSensorService.onTickRemainderSix()

            7L -> service.backgroundSensorService.onTickRemainderSeven()

            else -> service.backgroundSensorService.onTickDefault()
        }
    }
}
