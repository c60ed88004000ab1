/*
 * Holds one leave-request record read from JSON by Gson and shown as a list item, which can be
 * passed between Android components as a Parcelable. Each annotated property takes the JSON key
 * named in its @SerializedName. Text comes in paired Thai and English variants, and the code that
 * reads them picks one.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class MyDocumentModel(
    var todoType: Int? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("totalHours")
    var totalHours: Double? = null,

    @SerializedName("totalDays")
    var totalDays: Double? = null,

    @SerializedName("leaveTypeName")
    var leaveTypeName: String? = null,

    @SerializedName("leaveTypeName_EN")
    var leaveTypeName_EN: String? = null,

    @SerializedName("requestBy")
    var requestBy: String? = null,

    @SerializedName("requestBy_EN")
    var requestBy_EN: String? = null,

    @SerializedName("requestorPictureURL")
    var requestorPictureURL: String? = null,

    @SerializedName("totalOfLeave")
    var totalOfLeave: String? = null,

    @SerializedName("totalOfLeave_EN")
    var totalOfLeave_EN: String? = null,

    @SerializedName("longDateRange_TH")
    var longDateRange_TH: String? = null,

    @SerializedName("longDateRange_EN")
    var longDateRange_EN: String? = null,

    @SerializedName("leaveRequestId")
    var leaveRequestId: Int? = null,

    @SerializedName("leaveCategoryId")
    var leaveCategoryId: Int? = null,
) : BaseItem(ItemType.TYPE_EMPTY), Parcelable {

}
