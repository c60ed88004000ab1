/*
 * Holds one approval-document record read from JSON by Gson and shown as a list item, which can be
 * passed between Android components as a Parcelable. Next to the raw Date values it carries
 * preformatted Thai and English date strings and names, so display code can show dates without
 * formatting them.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class OtherApproveModel(
    var todoType: Int? = null,

    @SerializedName("requestorPictureURL")
    var requestorPictureURL: String? = null,

    @SerializedName("requestorFullName")
    var requestorFullName: String? = null,

    @SerializedName("requestorFullName_EN")
    var requestorFullName_EN: String? = null,

    @SerializedName("dateDocument")
    var dateDocument: Date? = null,

    @SerializedName("dateDocument_TH")
    var dateDocument_TH: String? = null,

    @SerializedName("dateDocument_EN")
    var dateDocument_EN: String? = null,

    @SerializedName("documentTypeName")
    var documentTypeName: String? = null,

    @SerializedName("documentTypeName_EN")
    var documentTypeName_EN: String? = null,

    @SerializedName("documentStatusId")
    var documentStatusId: Int? = null,

    @SerializedName("documentStatusName")
    var documentStatusName: String? = null,

    @SerializedName("documentStatusName_EN")
    var documentStatusName_EN: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("documentCategoryId")
    var documentCategoryId: Int? = null,

    @SerializedName("documentFormId")
    var documentFormId: Int? = null,

    @SerializedName("dateCreated")
    var dateCreated: Date? = null,
) : BaseItem(ItemType.TYPE_EMPTY), Parcelable
