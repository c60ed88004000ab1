/*
 * Generic wrapper for a JSON response whose "Data" is a list.
 */
package th.co.belviza.venio2.model.venionew

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * It uses BaseItem's no-argument constructor, and it is open so it can be subclassed.
 */
open class MapArrayListVenioModel<T>(@SerializedName("Data") var data: ArrayList<T>? = null ,
                                     @SerializedName("StatusCode") var statusCode: Int? = null) : BaseItem()
