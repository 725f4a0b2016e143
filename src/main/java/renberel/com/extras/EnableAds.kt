/*
 * Gson model of the server reply; enable stays null when the field is absent.
 */
package renberel.com.extras

import com.google.gson.annotations.SerializedName

data class EnableAds(    @SerializedName("enable")
                         val enable: Boolean?)
