/*
 * Generic response envelope with one "Data" value of type T plus error, status, record-count and
 * HTTP status fields.
 */
package th.co.belviza.venio2.model.venionew

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Gson cannot see T through erasure, so the full generic type must be given, for example with a
 * TypeToken. Here ValidationErrors is a string list, and HttpStatusCode is read next to
 * StatusCode.
 */
open class MapVenioModel<T>(@SerializedName("Data") var data: T? = null,
                            @SerializedName("HasError") var hasError: Boolean? = null,
                            @SerializedName("ErrorMessage") var errorMessage: String? = null,
                            @SerializedName("ErrorMessages") var errorMessages: ArrayList<String>? = null,
                            @SerializedName("ValidationErrors") var validationErrors: ArrayList<String>? = null,
                            @SerializedName("StatusCode") var statusCode: Int? = null,
                            @SerializedName("TotalRecords") var totalRecords: Int? = null,
                            @SerializedName("HttpStatusCode") var httpStatusCode: Int? = null
) : BaseItem(ItemType.TYPE_EMPTY)
