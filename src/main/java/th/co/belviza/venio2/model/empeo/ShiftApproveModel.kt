/*
 * Carries one shift request awaiting approval: the requester's name and photo URL, the shift type,
 * a description, and detail and date texts in _TH and _EN variants. It also holds the request id
 * and creation date, and is a list item for the adapter.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

import java.util.Date

/**
 * Each instance passes ItemType.TYPE_EMPTY to BaseItem, so every row has the same item type.
 * Fields left out of the JSON stay null. dateCreated is a java.util.Date, so its JSON string must
 * match the date format of the Gson instance used, or parsing fails.
 */
class ShiftApproveModel(
    @SerializedName("dateFrom_TH")
    var dateFrom_TH: String? = null,
    @SerializedName("dateFrom_EN")
    var dateFrom_EN: String? = null,
    @SerializedName("requestorPictureFullURL")
    var requestorPictureFullURL: String?= null,
    @SerializedName("requestorFullName")
    var requestorFullName: String?= null,
    @SerializedName("requestorFullName_EN")
    var requestorFullName_EN: String?= null,
    @SerializedName("shiftTypeName_TH")
    var shiftTypeName_TH: String?= null,
    @SerializedName("shiftTypeName_EN")
    var shiftTypeName_EN: String?= null,
    @SerializedName("description")
    var description: String?= null,
    @SerializedName("detailApprove_TH")
    var detailApprove_TH: String?= null,
    @SerializedName("detailApprove_EN")
    var detailApprove_EN: String?= null,
    @SerializedName("shiftRequestId")
    var shiftRequestId: Int?= null,
    @SerializedName("dateCreated")
    var dateCreated: Date?= null,
) : BaseItem(ItemType.TYPE_EMPTY), Parcelable
