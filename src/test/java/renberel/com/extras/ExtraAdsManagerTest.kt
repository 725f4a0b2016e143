/*
 * Tests ExtraAdsManager under Robolectric. A local MockWebServer serves the remote flag. The "PF"
 * preferences hold the stored flag "enable" and the last ad time "d". Ad loads and closes are
 * posted to the main looper, so the tests idle it to deliver them. Each test starts with
 * initManager and then checks which interstitial shows, whether the action runs at once or only
 * after the ad closes, and the 40-second spacing.
 */
package renberel.com.extras

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.AdView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application: App.onCreate would run its own flag check against the address it names
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtraAdsManagerTest {
    /**
     * There is one server per test instance, shut down after each test, or earlier by initManager
     * when no reply is given.
     */
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The manager is expected to read and write this file under the keys "enable" and "d".
     */
    private val prefs = app.getSharedPreferences("PF", Context.MODE_PRIVATE)
    private val enabled = MockResponse().setBody("""{"enable":true}""")
    private val disabled = MockResponse().setBody("""{"enable":false}""")

    @After
    fun stopServer() = server.shutdown()

    /**
     * Runs the main-looper tasks, including ones posted while running, which is where the ad
     * classes mark ads loaded and deliver closes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Runs the flag check against the local server, which gives reply or, without one, does not
    // answer; runs whileChecking before the check can end, then waits until the interstitials that
    // the check builds are loaded
    private fun initManager(reply: MockResponse?, whileChecking: () -> Unit = {}) {
        // The address is taken before any shutdown, so a call with no reply points at a server
        // that no longer answers.
        val url = server.url("/ws_clon1.json").toString()
        if (reply != null) server.enqueue(reply) else server.shutdown()
        // Holds the current Facebook ad, or null before the first check, so the loop can tell when
        // the check has built a new one.
        val before = faceAd()
        ExtraAdsManager.initManager(app, "admob-unit", "facebook-unit", url)
        whileChecking()
        val deadline = System.currentTimeMillis() + 10000
        // The !! is reached only when the value differs from before, so it is a new object. The
        // loop sleeps between idles so work off the main looper can progress, for up to 10 s.
        while (faceAd().let { it === before || !it!!.isAdLoaded }) {
            assertTrue("no interstitials after the flag check", System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * Reading an unset lateinit, or one nulled by reflection, throws this exception; it is turned
     * into null here.
     */
    private fun faceAd() = try {
        ExtraAdsManager.interstitialAdFace
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    /**
     * Order is AdMob, then Facebook.
     */
    private fun loaded() = listOf(ExtraAdsManager.interstitialAd.isLoaded, ExtraAdsManager.interstitialAdFace.isAdLoaded)

    /**
     * Writes "d" as a time that many seconds ago, so the next showInterstitial sees that much time
     * passed; commit writes before returning.
     */
    private fun setLastAdBack(seconds: Int) = prefs.edit().putLong("d", DateTime().minusSeconds(seconds).millis).commit()

    @Test
    fun storesTheServerFlagThenLoadsBothInterstitials() {
        initManager(enabled)
        assertEquals("/ws_clon1.json", server.takeRequest().path)
        assertTrue(prefs.getBoolean("enable", false))
        assertEquals(listOf(true, true), loaded())
        assertEquals("admob-unit", ExtraAdsManager.interstitialAd.adUnitId)
    }

    @Test
    fun keepsTheStoredFlagWhenTheReplyLacksItOrNoServerAnswers() {
        // The "{}" reply lacks "enable", so nothing is stored. The later check with no server must
        // leave the stored true.
        initManager(MockResponse().setBody("{}"))
        assertFalse(prefs.contains("enable"))
        prefs.edit().putBoolean("enable", true).commit()
        initManager(null)
        assertTrue(prefs.getBoolean("enable", false))
    }

    @Test
    fun showsAnInterstitialAtMostEvery40Seconds() {
        initManager(enabled)
        var runs = 0
        // No "d" yet, so the AdMob ad shows and the action waits for its close, which idle
        // delivers; after that, both ads are loaded again.
        ExtraAdsManager.showInterstitial { runs++ }
        assertEquals(listOf(false, true), loaded())
        assertNotEquals(0L, prefs.getLong("d", 0))
        assertEquals(0, runs)
        idle()
        assertEquals(1, runs)
        assertEquals(listOf(true, true), loaded())

        // 39 s is under the limit, so nothing shows and the action runs at once.
        setLastAdBack(39)
        ExtraAdsManager.showInterstitial { runs++ }
        assertEquals(2, runs)
        assertEquals(listOf(true, true), loaded())

        // At 40 s an ad shows again, this time the Facebook one, so the two alternate.
        setLastAdBack(40)
        ExtraAdsManager.showInterstitial { runs++ }
        assertEquals(listOf(true, false), loaded())
        idle()
        assertEquals(3, runs)
        assertEquals(listOf(true, true), loaded())
    }

    @Test
    fun runsTheActionAtOnceWhenAdsAreOffNotYetBuiltOrNoneIsLoaded() {
        // A flag stored on an earlier run, and a call before this start's check has built the ads
        prefs.edit().putBoolean("enable", true).commit()
        // Nulls both fields to mimic a call before this start's check has built the ads.
        listOf("interstitialAd", "interstitialAdFace").forEach {
            ExtraAdsManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        var runs = 0
        // Runs during the check, with "enable" stored true, yet the action runs at once and "d"
        // stays unwritten.
        initManager(disabled) { ExtraAdsManager.showInterstitial { runs++ } }
        assertEquals(1, runs)
        assertFalse(prefs.contains("d"))

        ExtraAdsManager.showInterstitial { runs++ }
        assertEquals(2, runs)
        assertFalse(prefs.contains("d"))
        assertEquals(listOf(true, true), loaded())

        // Two shows 40 s apart leave neither ad loaded. The third call is then due by time but
        // runs its action at once, so runs reaches 3 before idling.
        initManager(enabled)
        ExtraAdsManager.showInterstitial { runs++ }
        setLastAdBack(40)
        ExtraAdsManager.showInterstitial { runs++ }
        assertEquals(listOf(false, false), loaded())
        setLastAdBack(40)
        ExtraAdsManager.showInterstitial { runs++ }
        assertEquals(3, runs)
        idle()
        assertEquals(listOf(true, true), loaded())
    }

    /**
     * The banner's load is posted to the main looper, so idle is needed before the visibility is
     * set.
     */
    @Test
    fun showsTheBannerOnlyWithAdsOn() {
        initManager(enabled)
        val banner = AdView(app).apply { visibility = View.GONE }
        ExtraAdsManager.loadBanner(banner)
        idle()
        assertEquals(View.VISIBLE, banner.visibility)

        initManager(disabled)
        val hidden = AdView(app).apply { visibility = View.GONE }
        ExtraAdsManager.loadBanner(hidden)
        idle()
        assertEquals(View.GONE, hidden.visibility)
    }
}
