/*
 * Holds one activity summary record that Gson fills from JSON by the key named in each
 * @SerializedName, and that @Parcelize lets Android write to and read from a Parcel as a BaseItem.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Only id, date and type lack defaults, so Kotlin callers must supply them. The date field stays
 * raw text, while dateOrder, dateStart and dateEnd are parsed by Gson into Date, so their JSON
 * format must match Gson's date handling.
 */
@Parcelize
class MyActivitySummaryModel(
    @SerializedName("Id") var id: Long,
    @SerializedName("No") var no: String? = null,
    @SerializedName("Subject") var subject: String? = null,
    @SerializedName("Subject_EN") var subject_EN: String? = null,
    @SerializedName("Date") var date: String,
    @SerializedName("DateOrder") var dateOrder: Date? = null,
    @SerializedName("DateStart") var dateStart: Date? = null,
    @SerializedName("DateEnd") var dateEnd: Date? = null,
    @SerializedName("Note") var note: String? = null,
    @SerializedName("CustomerName") var customerName: String? = null,
    @SerializedName("SiteLocationName") var siteLocationName: String? = null,
    @SerializedName("Type") var type: Int,
    @SerializedName("TypeName") var typeName: String? = null,
    @SerializedName("TypeName_EN") var typeName_EN: String? = null,
    @SerializedName("TotalDays") var totalDays: Int? = null
) : BaseItem()
