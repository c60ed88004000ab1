/*
 * Pair that Gson maps from the JSON fields "Key" and "Value"; both are nullable.
 */
package th.co.belviza.venio2.adapter.reyclerview

import com.google.gson.annotations.SerializedName

data class JsonAnswer(@SerializedName("Key")
                 var key: Int? = null,
                      @SerializedName("Value")

                 var value: String? = null)
