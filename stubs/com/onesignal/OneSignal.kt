/*
 * Stand-in for OneSignal (stubs/): a push service is not rebuilt here, so there is nothing to
 * initialise.
 */
package com.onesignal

import android.content.Context

object OneSignal {
    fun startInit(context: Context) = Builder()

    class Builder {
        fun init() {
        }
    }
}
