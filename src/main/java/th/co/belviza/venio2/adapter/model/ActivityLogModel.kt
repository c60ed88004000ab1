/*
 * Holds one activity-log entry as received from or sent to a JSON service, with Gson mapping each
 * serialized key to a nullable property. The same object can be passed between Android components
 * as a Parcelable, and it takes part in a list of BaseItem elements. Nested models carry related
 * plan, location, user, deal, order and attachment data. No property is required: every one may be
 * null.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.model.ActivitiesDealModel
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.DealStateModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.VwOrder
import th.co.belviza.venio2.model.VwSaleOrderModel
import th.co.belviza.venio2.model.venionew.PlanLogModel
import th.co.belviza.venio2.model.vwUserInfoModel

@Parcelize
class ActivityLogModel(
    @SerializedName("PlanLog")
    var planLog: PlanLogModel? = null,
    @SerializedName("ActivityLogId")
    var activityLogId: Long? = null,
    @SerializedName("RefId")
    var regId: Long? = null,
    @SerializedName("RefActivityLogId")
    var refActivityLogId: Long? = null,
    @SerializedName("Comment")
    var comment: String? = null,
    @SerializedName("JsonLog")
    var jsonLog: String? = null,
    @SerializedName("LogType")
    var logType: Int? = null,
    @SerializedName("Status")
    var status: Int? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = Calendar.getInstance().time,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("ActivityLocation")
    var activityLocationModel: ActivityLocationModel? = null,
    @SerializedName("UserInfo")
    var userInfo: UserInfoModel? = null,
    @SerializedName("Attachments")
    var attachment: ArrayList<AttachmentModel>? = null,
    @SerializedName("No")
    var no: Int? = null,
    @SerializedName("CompanyId")
    var companyId: Int? = null,
    @SerializedName("Id")
    var id: Long? = null,

    @SerializedName("DealStatus")
    var dealStatus: Int? = null,
    @SerializedName("DealStageId")
    var dealStageId:Int? = null,
    @SerializedName("DealsStateId")
    var dealsStateId:Long? = null,
    @SerializedName("DealsStates")
    var dealsStates:DealStateModel? = null,
    @SerializedName("RefGroupId")
    var refGroupId:Long? = null,
    @SerializedName("CreatedByUser")
    var createdByUser: vwUserInfoModel? = null,
    @SerializedName("ActivitiesDeals")
    var activitiesDeals: ActivitiesDealModel? = null,
    @SerializedName("vwSaleOrder")
    var vwSaleOrder: VwSaleOrderModel? = null,
    @SerializedName("vwOrder")
    var vwOrder: VwOrder? = null,
    @SerializedName("DealCategoryName")
    var dealCategoryName: String? = null,
    @SerializedName("Activity")
    var activity: ActivityModel? = null,
    @SerializedName("ContractName")
    var contractName: String? = null,
    @SerializedName("Fullname")
    var fullname: String? = null,
) : BaseItem(3223), Parcelable
