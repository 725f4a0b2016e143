/*
 * Stand-in for Facebook's Audience Network (stubs/): an ad service is not rebuilt here. An ad loads
 * on the main looper, and a shown interstitial is displayed and dismissed at once, as if the user
 * had closed it.
 */
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

interface Ad

class AdError(val errorMessage: String)

interface InterstitialAdListener {
    fun onInterstitialDisplayed(ad: Ad?)

    fun onInterstitialDismissed(ad: Ad?)

    fun onError(ad: Ad?, adError: AdError?)

    fun onAdLoaded(ad: Ad?)

    fun onAdClicked(ad: Ad?)

    fun onLoggingImpression(ad: Ad?)
}

/**
 * placementId is ignored here; the real ad requests that placement.
 */
class InterstitialAd(context: Context, placementId: String) : Ad {
    private var adListener: InterstitialAdListener? = null
    var isAdLoaded = false
        private set

    fun setAdListener(listener: InterstitialAdListener) {
        adListener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            isAdLoaded = true
            adListener?.onAdLoaded(this)
        }
    }

    fun show() {
        if (!isAdLoaded) return
        isAdLoaded = false
        Handler(Looper.getMainLooper()).post {
            adListener?.onInterstitialDisplayed(this)
            adListener?.onInterstitialDismissed(this)
        }
    }
}
