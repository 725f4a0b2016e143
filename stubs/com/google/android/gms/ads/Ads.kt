/*
 * Stand-in for Google Mobile Ads (stubs/): an ad service is not rebuilt here. An ad loads on the
 * main looper, and a shown interstitial closes at once, as if the user had closed it.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdLoaded() {
    }

    open fun onAdFailedToLoad(errorCode: Int) {
    }

    open fun onAdClosed() {
    }

    open fun onAdLeftApplication() {
    }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    /**
     * No ad unit id check here; Google's InterstitialAd throws IllegalStateException without one.
     */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            isLoaded = true
            adListener?.onAdLoaded()
        }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        Handler(Looper.getMainLooper()).post { adListener?.onAdClosed() }
    }
}

class AdView(context: Context) : View(context) {
    var adListener: AdListener? = null

    // The listener is read when the ad has loaded, so it may be set after this call
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdLoaded() }
    }
}
