/*
 * Holds one deal-state record as decoded from JSON, with each property bound to its JSON key by
 * Gson's SerializedName, and lets that record travel between Android components as a Parcelable.
 * Every property is nullable with a null default, so a key missing from the JSON leaves its
 * property null. Both "Deal" and "Deals" are read, into the separate properties deal and deals.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.venionew.DealCategoryModel

/**
 * Parcelize generates the parcel writing and reading from the constructor properties, so every
 * property type, nested models included, has to be one that Parcelize can write.
 */
@Parcelize
data class DealStateModel(
    @SerializedName("DealsStateId")
    var dealStateId: Long? = null,
    @SerializedName("DealsId")
    var dealId: Int? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null,
    @SerializedName("StatusName")
    var statusName: String? = null,
    @SerializedName("Reason")
    var reason: String? = null,
    @SerializedName("DealsValue")
    var dealValue: Double? = null,
    @SerializedName("DealsDate")
    var dealDate: Date? = null,
    @SerializedName("ExpectedCloseDate")
    var expectedCloseDate: Date? = null,
    @SerializedName("CloseDate")
    var closeDate: Date? = null,
    @SerializedName("Notes")
    var note: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("CreateByUserId")
    var createdByUserId: String? = null,
    @SerializedName("Deal")
    var deal: DealModel? = null,
    @SerializedName("DealCategory")
    var dealCategory: DealCategoryModel? = null,
    @SerializedName("DealCategoryId")
    var dealCategoryId: Int? = null,
    @SerializedName("CalTargetDate")
    var calTargetDate: Date? = null,
    @SerializedName("User")
    var vwUser: vwUserInfoModel? = null,
    @SerializedName("Activity")
    var activity: ActivityModel? = null,
    @SerializedName("vwOrder")
    var vwOrder: VwOrder? = null,
    @SerializedName("DealStageName")
    var dealStageName: String? = null,
    @SerializedName("Deals")
    var deals: DealModel? = null,
    @SerializedName("Probability")
    var probability: Int? = null,
    @SerializedName("vwConversation")
    var vwConversation: vwConversationModel? = null
) : Parcelable
