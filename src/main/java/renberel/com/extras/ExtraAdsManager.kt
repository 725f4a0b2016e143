/*
 * Gates AdMob and Facebook interstitials and an AdMob banner behind a server flag kept in the "PF"
 * shared preferences. initManager must run first: it stores the app and unit IDs, fetches the flag
 * through Api, then builds and preloads one interstitial of each kind on the UI thread. Their
 * close listeners reload both ads and run the current onClose. showInterstitial stores the
 * caller's callback and shows whichever interstitial is loaded once enough time has passed since
 * the last attempt, recorded under "d"; otherwise it calls the callback at once. loadBanner
 * requests a banner only while the flag is on.
 */
package renberel.com.extras

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import org.joda.time.DateTime
import org.joda.time.Seconds

//Controla los interstitial Ads de Admob y Facebook, se muestran como maximo cada 40 segundos
//si el servidor los tiene habilitados
class ExtraAdsManager {
    companion object {
        /**
         * Both interstitials and the request are assigned only inside initManager's coroutine, so
         * reading them before that throws.
         */
        lateinit var interstitialAd: InterstitialAd
        lateinit var interstitialAdFace: com.facebook.ads.InterstitialAd
        /**
         * Holds the callback from the latest showInterstitial call; both close listeners run it
         * after an ad is dismissed.
         */
        lateinit var onClose: () -> Unit
        lateinit var request: AdRequest
        /**
         * Configuration captured by initManager and read later by the coroutine, showInterstitial
         * and the preference lookups.
         */
        val interistial_admob: AtomicReference<String> = AtomicReference()
        val interistial_facebook: AtomicReference<String> = AtomicReference()
        val app: AtomicReference<Application> = AtomicReference()

        fun initManager(app: Application, interistial_admob: String, interistial_facebook: String, lock_url: String) {
            this.app.set(app)
            this.interistial_admob.set(interistial_admob)
            this.interistial_facebook.set(interistial_facebook)
            val sharedPreferences = this.app.get().getSharedPreferences("PF", Context.MODE_PRIVATE)
            // Zero means no install time is stored yet, so the current time is written once and
            // kept on later starts.
            val timeFirstInstall = sharedPreferences.getLong("install", 0).toInt()
            if (timeFirstInstall == 0) {
                sharedPreferences.edit().putLong("install", DateTime().millis).commit()
            }

                // Ads are built only after the server check completes; showInterstitial acts as with
                // ads off until then. Until the first check succeeds, the default false hides all ads.
                launch(UI){
                    //Consulta en el servidor si los anuncios estan habilitados
                    async {  try {
                        val service = ServiceGenerator.createService(Api::class.java)
                        // lock_url is used whole as the request URL; await suspends until the
                        // reply arrives or an error is thrown.
                        val enableAds = service.getEnableAds(lock_url)
                        val ads = enableAds.await()
                        if (ads != null) {
                            // A reply without enable makes !! throw; the catch logs it and the
                            // stored flag keeps its previous value.
                            app.getSharedPreferences("PF", Context.MODE_PRIVATE).edit().putBoolean("enable", ads.enable!!).commit()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } }.await()
                    interstitialAd = InterstitialAd(this@Companion.app.get())
                    interstitialAd.adUnitId = interistial_admob
                     request = AdRequest.Builder().build()

                    interstitialAd.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            Log.d("Ads", "Ads close")
                            // Reloading both ads on close keeps one ready for the next
                            // showInterstitial call.
                            interstitialAd.loadAd(request)
                            interstitialAdFace.loadAd()
                            onClose.invoke()
                        }

                        override fun onAdLeftApplication() {
                            super.onAdLeftApplication()
                            // Replacing the callback with a no-op means the later close, after the
                            // user returns, does not run the caller's action.
                            onClose = {

                            }
                            Log.d("Ads", "Ads left application")
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            Log.d("admob", "Admob Interistial loaded")
                        }
                    }
                    interstitialAd.loadAd(request)
                    interstitialAdFace = com.facebook.ads.InterstitialAd(this@Companion.app.get(), interistial_facebook)
                    interstitialAdFace.setAdListener(object : InterstitialAdListener {
                        override fun onInterstitialDisplayed(ad: Ad?) {
                        }

                        override fun onAdLoaded(ad: Ad?) {
                            Log.d("Facebook", "Facebook Interistial loaded")
                        }

                        override fun onAdClicked(ad: Ad?) {

                        }

                        override fun onLoggingImpression(ad: Ad?) {
                        }

                        // Follows the AdMob close path: reload both ads, then run the current
                        // callback.
                        override fun onInterstitialDismissed(ad: Ad?) {
                            interstitialAdFace.loadAd()
                            interstitialAd.loadAd(request)
                            onClose.invoke()
                        }

                        override fun onError(ad: Ad?, adError: AdError?) {
                            Log.d("Error faceboo", adError?.errorMessage.toString())
                        }
                    })

                    interstitialAdFace.loadAd()
                }

        }

        var admob_count=1
        var facebook_count=1


        fun showInterstitial(action_close: () -> Unit) {
            // Stored before any check, so the close listeners run this action once a shown ad is
            // dismissed.
            onClose = action_close
            // interstitialAdFace is the last one that the startup check builds
            if (enableAds() && ::interstitialAdFace.isInitialized) {
                val sharedPreferences = app.get().getSharedPreferences("PF", Context.MODE_PRIVATE)
                // Zero means no attempt has been recorded yet, so the first eligible call tries an
                // ad at once without waiting.
                val timeToShow = sharedPreferences.getLong("d", 0).toInt()
                if (timeToShow == 0) {
                    sharedPreferences.edit().putLong("d", DateTime().millis).commit()
                    // On this first attempt AdMob is preferred; the timed branch below prefers
                    // Facebook instead.
                    if (interstitialAd.isLoaded) {
                        Log.d("AdMob", "Admob Interistial showed")
                        interstitialAd.show()

                    } else if (interstitialAdFace.isAdLoaded) {
                        interstitialAdFace.show()
                        Log.d("Facebook", "Facebook Interistial showed")
                    } else {
                        // Nothing is loaded, so both reloads start and the caller continues now;
                        // the timestamp just written still starts a new wait.
                        interstitialAdFace.loadAd()
                        interstitialAd.loadAd(request)
                        action_close()
                    }
                } else {
                    // Example: an attempt stored 25 seconds ago gives 25, which is under 40, so
                    // the caller continues with no ad; at 40 or more an ad is tried.
                    val seconds = Seconds.secondsBetween(DateTime(sharedPreferences.getLong("d", 0)), DateTime()).seconds
                    if (seconds >= 40) {
                        // The timestamp is updated before showing, so it marks the attempt even
                        // when no ad turns out to be ready.
                        sharedPreferences.edit().putLong("d", DateTime().millis).commit()

                        if (interstitialAdFace.isAdLoaded) {
                            interstitialAdFace.show()
                            Log.d("Facebook", "Facebook Interistial showed")
                        } else if (interstitialAd.isLoaded) {
                            Log.d("AdMob", "Admob Interistial showed")
                            interstitialAd.show()
                        } else {
                            interstitialAdFace.loadAd()
                            interstitialAd.loadAd(request)
                            action_close()
                        }
                    } else {
                        // Too soon since the last attempt: no ad is shown and the caller
                        // continues.
                        action_close()
                    }
                }
            } else action_close()

        }

        private fun enableAds(): Boolean {
            // Stays false until a server check has stored a value, so ads remain off on a fresh
            // install with no reply.
            return app.get().getSharedPreferences("PF", Context.MODE_PRIVATE).getBoolean("enable", false)
        }

        fun loadBanner(banner: AdView) {
            // With ads off, no request is made and the banner is left untouched.
            if (enableAds()) {
                val adRequest = AdRequest.Builder().build()
                banner.loadAd(adRequest)


                banner.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // The banner becomes visible only after a successful load; a failed load
                        // leaves its visibility as it was.
                        banner.visibility = View.VISIBLE
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                    }

                }
            }
        }
    }
}
