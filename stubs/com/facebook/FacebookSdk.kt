/*
 * Stand-in for the Facebook SDK (stubs/): a sign-in service is not rebuilt here, so there is
 * nothing to initialise.
 */
package com.facebook

import android.content.Context

object FacebookSdk {
    fun sdkInitialize(context: Context) {
    }
}
