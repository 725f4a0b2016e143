package renberel.com.sounds

import android.content.Context
import android.support.multidex.MultiDexApplication
import com.facebook.FacebookSdk
import com.onesignal.OneSignal
import io.realm.Realm
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import renberel.com.extras.ExtraAdsManager

class App : MultiDexApplication() {
  override fun onCreate() {
    super.onCreate()
    // Ads manager is set up before the other SDKs, using keys from string resources.
    ExtraAdsManager.initManager(this, getString(R.string.interistial_key), getString(R.string.interistial_key_facebook), "https://app-config.example/ws_clon1.json")
    val context: Context = this
    FacebookSdk.sdkInitialize(context)
    // Realm must be initialised here, before any Realm instance is opened.
    Realm.init(context)
    launch { async { }.await() }
    OneSignal.startInit(context).init()

  }
}
