/*
 * Integer helpers that add four to, triple or double their argument.
 */
@file:JvmName("TesterKt")

package com.renlalio.nativemediator

fun Test(num: Int):Int{
    return num+4
}

fun Tripple(num: Int):Int{
    return num*3
}

fun Double(num: Int):Int{
    return num*2
}
