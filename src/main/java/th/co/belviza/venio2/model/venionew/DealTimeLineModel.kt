/*
 * Describes one entry of a deal's timeline read from JSON: the user, status id and name, action
 * state, date, note, quotation log, order id, follow-up date and deal category name.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.UserInfoModel

/**
 * Parcelize builds the Parcel code only from the primary constructor's properties, so a field
 * declared in a class body would not survive being passed through a Bundle; ItemType.TYPE_EMPTY is
 * the value given to BaseItem, and all fields default to null.
 */
@Parcelize
class DealTimeLineModel(
    @SerializedName("UserInfo")
    var userInfo: UserInfoModel? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null,
    @SerializedName("StatusName")
    var statusName: String? = null,
    @SerializedName("ActionState")
    var actionState: Int? = null,
    @SerializedName("Date")
    var date: Date? = null,
    @SerializedName("Note")
    var note: String? = null,
    @SerializedName("QuotationLog")
    var quotationLog: QuotationLogModel? = null,
    @SerializedName("OrderId")
    var orderId: Double? = null,
    @SerializedName("DateFollowUp")
    var dateFollowUp: Date? = null,
    @SerializedName("DealCategoryName")
    var dealCategoryName: String? = null

) : BaseItem(ItemType.TYPE_EMPTY), Parcelable
