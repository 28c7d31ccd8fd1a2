/*
 * The background sensor service's tick handlers, one for each remainder BackgroundSensorDispatch
 * picks. Each tick is logged. dispatchCall stands for a static call whose target is hidden: it
 * hands the one-element argument array to the remainder-three tick; its integers are only held.
 */
package com.renlalio.service

import com.renlalio.Logger

class SensorService(private val log: Logger) {
    companion object {
        fun dispatchCall(args: Array<Any?>, key: Int, seed: Int, identity: Int): Any? =
            (args[0] as SensorService).onTickRemainderThree()
    }

    fun onTickDefault() = log.d("sensor service tick, remainder 0")
    fun onTickRemainderOne() = log.d("sensor service tick, remainder 1")
    fun onTickRemainderTwo() = log.d("sensor service tick, remainder 2")
    fun onTickRemainderThree() = log.d("sensor service tick, remainder 3")
    fun onTickRemainderFour() = log.d("sensor service tick, remainder 4")
    fun onTickRemainderFive() = log.d("sensor service tick, remainder 5")
    fun onTickRemainderSix() = log.d("sensor service tick, remainder 6")
    fun onTickRemainderSeven() = log.d("sensor service tick, remainder 7")
}
