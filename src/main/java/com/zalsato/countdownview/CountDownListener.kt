/*
 * Callback that CountDownView invokes once a started countdown runs out to zero.
 */
package com.zalsato.countdownview

interface CountDownListener {
    fun onFinishCountDown()
}
