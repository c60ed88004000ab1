/*
 * List response envelope whose "Data" holds many T items, with the same error, status and
 * total-record fields.
 */
package th.co.belviza.venio2.model.venionew

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * ValidationErrors is a single String here, while MapVenioModel reads it as a list. This class has
 * no HttpStatusCode field.
 */
open class MappingListVenioMopdel<T>(@SerializedName("Data") var data: ArrayList<T>? = null,
                                     @SerializedName("HasError") var hasError: Boolean? = null,
                                     @SerializedName("ErrorMessage") var errorMessage: String? = null,
                                     @SerializedName("ErrorMessages") var errorMessages: ArrayList<String>? = null,
                                     @SerializedName("ValidationErrors") var validationErrors: String? = null,
                                     @SerializedName("StatusCode") var statusCode: Int? = null,
                                     @SerializedName("TotalRecords") var totalRecords: Int? = null) : BaseItem(ItemType.TYPE_EMPTY)
