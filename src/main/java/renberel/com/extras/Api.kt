/*
 * Retrofit call fetching the ads flag from a caller-given URL, returned as Deferred.
 */
package renberel.com.extras

import kotlinx.coroutines.experimental.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface Api {
    @GET
    fun getEnableAds(@Url url: String): Deferred<EnableAds>
}
