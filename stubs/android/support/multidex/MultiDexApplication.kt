/*
 * Stand-in for the support library's MultiDexApplication (stubs/), which is not served here. On
 * API 21 and later the real one adds nothing to Application.
 */
package android.support.multidex

import android.app.Application

open class MultiDexApplication : Application()
