/*
 * Holds one customer record as the server sends it in JSON and as screens hand it to each other.
 * Gson fills each property from the JSON key in its @SerializedName, so a Kotlin name may differ
 * from its key: customerNameEng reads CustomerNameEN and soueceName reads SourceName. Every
 * property is a nullable var that defaults to null, so a key missing from the response stays null
 * and callers must null-check each field before using it. The same instance can be written into an
 * Android Parcel through @Parcelize and read back as a new object, with its nested addresses,
 * contacts and statistics inside it.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.CustomerStatisticsModel

@Parcelize
class vwCustomerModel(
    @SerializedName("CustomerAlias")
    var customerAliasList: ArrayList<CustomerAliasModel>? = null,
    @SerializedName("PictureUrl")
    var pictureUrl: String? = null,
    @SerializedName("CustomerOwnersStr")
    var customerOwnerStr: ArrayList<String>? = null,
    @SerializedName("CustomerOwners")
    var customerOwnerList: ArrayList<vwUserInfoModel>? = null,
    @SerializedName("Addresses")
    var addressList: ArrayList<AddressModel>? = null,
    @SerializedName("LeadState")
    var leadState: LeadStateModel? = null,
    @SerializedName("Conversation")
    var conversation: ConversationModel? = null,
    @SerializedName("ModifiedByUser")
    var modifiedByUser: String? = null,
    @SerializedName("CreateByUser")
    var createByUser: String? = null,
    @SerializedName("CustomerGroupName")
    var customerGroupName: String? = null,
    @SerializedName("CustomerId")
    var customerId: Long? = null,
    @SerializedName("CompanyId")
    var companyId: Int? = null,
    @SerializedName("CustomerGroupId")
    var customerGroupId: Int? = null,
    @SerializedName("CustomerCode")
    var customerCode: String? = null,
    @SerializedName("CustomerName")
    var customerName: String? = null,
    @SerializedName("LocationName")
    var locationName: String? = null,
    @SerializedName("CustomerNameEN")
    var customerNameEng: String? = null,
    @SerializedName("CustomerType")
    var customerType: Int? = null,
    @SerializedName("AddressPart1")
    var addressPart1: String? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("Notes")
    var note: String? = null,
    @SerializedName("Expr1")
    var expr1: Boolean? = null,
    @SerializedName("AddressPart2")
    var addressPart2: String? = null,
    @SerializedName("DateCheckin")
    var dateCheckIn: Date? = null,
    @SerializedName("Location")
    var location: String? = null,
    @SerializedName("Fax")
    var fax: String? = null,
    @SerializedName("Mobile")
    var mobile: String? = null,
    @SerializedName("Phone")
    var phone: String? = null,
    @SerializedName("Email")
    var email: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("SocialAccount")
    var socialAccount: String? = null,
    @SerializedName("CompanyName")
    var companyName: String? = null,
    @SerializedName("SourceOfLead")
    var sourceOfLeadId: Int? = null,
    @SerializedName("TopicInterest")
    var topicOfInterests: ArrayList<String>? = null,
    @SerializedName("Contacts")
    var contacts: ArrayList<GetDateVisitedContactModel>? = null,
    @SerializedName("SourceName")
    var soueceName: String? = null,
    @SerializedName("Attachments")
    var attachments: Array<AttachmentModel?>? = null,
    @SerializedName("RecentContact")
    var recentContact: ActivityCentricModel? = null,
    @SerializedName("LeadStatus")
    var leadStatus: Int? = null,
    @SerializedName("Type")
    var type: Int? = null,
    @SerializedName("CustomerProfile")
    var customerProfile: CustomerProfileModel? = null,
    @SerializedName("IncomeRange")
    var incomeRange: IncomeRangeModel? = null,
    @SerializedName("CustomerClassification")
    var customerClassification: CustomerClassificationModel? = null,
    @SerializedName("CustomerStatistics")
    var customerStatistics: ArrayList<CustomerStatisticsModel>? = null
) : Parcelable
