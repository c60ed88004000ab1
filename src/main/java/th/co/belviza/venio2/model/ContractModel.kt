/*
 * Holds one contract record that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. Each property's SerializedName gives the exact JSON key, so renaming
 * a Kotlin property does not change the wire format. The nested lists and user objects are
 * parcelled and parsed along with the contract.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * that Gson can use. A key missing from the JSON therefore keeps its default: null for most
 * fields, but true for isMobile. An explicit JSON null still sets null. Parcelize writes only
 * these primary-constructor properties to the Parcel, so any state held in BaseItem is not carried
 * across. The properties are mutable vars, so the generated equals and hashCode change whenever a
 * property changes.
 */
@Parcelize
data class ContractModel(
    @SerializedName("ContractId")
    var contractId: Int? = null,
    @SerializedName("CompanyId")
    var companyId: Int? = null,
    @SerializedName("CustomerId")
    var customerId: Int? = null,
    @SerializedName("ContractNo")
    var contractNo: String? = null,
    @SerializedName("ContractType")
    var contractType: Int? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null,
    @SerializedName("ContractName")
    var contractName: String? = null,
    @SerializedName("OwnerUserId")
    var ownerUserId: String? = null,
    @SerializedName("DateStart")
    var dateStart: String? = null,
    @SerializedName("DateEnd")
    var dateEnd: String? = null,
    @SerializedName("Description")
    var description: String? = null,
    @SerializedName("ContractValue")
    var contractValue: Double? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: String? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: String? = null,
    @SerializedName("RefId")
    var refId: Int? = null,
    @SerializedName("RefContractNo")
    var refContractNo: String? = null,
    @SerializedName("ContractServices")
    var contractServices: ArrayList<ContractServiceModel>? = null,
    @SerializedName("Attachments")
    var attachments: ArrayList<AttachmentModel>? = null,
    @SerializedName("ActivityLogs")
    var activityLogs: ArrayList<ActivityLogModel>? = null,
    @SerializedName("ContractTypeName")
    var contractTypeName: String? = null,
    @SerializedName("CustomerName")
    var customerName: String? = null,
    @SerializedName("VwUserInfo")
    var vwUserInfo: UserInfoModel? = null,
    @SerializedName("User")
    var user: vwUserInfoModel? = null,
    @SerializedName("ActionType")
    var actionType: Int? = null,
    @SerializedName("CanEdit")
    var canEdit: Boolean? = null,
    @SerializedName("CanCancelled")
    var canCancelled: Boolean? = null,
    @SerializedName("CanCompleted")
    var canCompleted: Boolean? = null,
    @SerializedName("CanReject")
    var canReject: Boolean? = null,
    @SerializedName("CanRenew")
    var canRenew: Boolean? = null,
    @SerializedName("IsMobile")
    var isMobile: Boolean? = true,
    @SerializedName("Note")
    var note: String? = null
) : BaseItem(), Parcelable
