/*
 * Creates Retrofit service implementations for a fixed base URL. Responses are decoded with Gson
 * and calls are adapted for coroutines. Each service gets a new OkHttp client that logs full
 * request and response bodies.
 */
package renberel.com.extras

import com.tinsuke.retrofit.coroutines.experimental.CoroutinesCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceGenerator {
  companion object {
    val BASE_URL: String = "https://racenetapp.s3.amazonaws.com/html/en/app/racenet/"
    private val builder = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutinesCallAdapterFactory.create())
    fun <S> createService(serviceClass: Class<S>): S {
      val logging = HttpLoggingInterceptor()
      logging.level = HttpLoggingInterceptor.Level.BODY
      val client = OkHttpClient.Builder()
          .addInterceptor(logging).build()
      // The companion's builder is shared, so this call replaces whatever client an earlier call
      // set on it.
      builder.client(client)
      return builder.build().create(serviceClass)
    }
  }
}
