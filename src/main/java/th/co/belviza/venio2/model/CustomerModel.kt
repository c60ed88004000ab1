/*
 * Holds one customer record as it comes from JSON, with each property bound to its key by a Gson
 * annotation, and makes the same record Parcelable so it can travel in an Intent or Bundle. Every
 * property is a mutable var, so screens can fill or change a record before sending it on. Nested
 * records such as contacts, addresses, aliases, owners, deals and activity summaries hang off it
 * as their own model types. A list field that the JSON leaves out stays null, not empty, so
 * readers must check lists for null before use.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.CustomerStatisticsModel
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can build the object through it and then set only the keys present in the JSON. Missing keys
 * then keep their defaults: null for most fields, false for isActive and 0 for classificationId.
 * Parcelize writes and reads the constructor properties, so each nested type must itself be
 * supported by Parcelize. An unparcelled copy is a new instance. As a plain class and not a data
 * class, its equality is by identity, so two records with the same customerId are not equal.
 */
@Parcelize
class CustomerModel(
    @SerializedName("CustomerId") var customerId: Long? = null,
    @SerializedName("CompanyId") var companyId: Int? = null,
    @SerializedName("CustomerName") var customerName: String? = null,
    @SerializedName("SecondaryName") var customerSecondaryName: String? = null,
    @SerializedName("CustomerType") var customerType: Int? = null,
    @SerializedName("Branch") var branch: String? = null,
    @SerializedName("CustomerCode") var customerCode: String? = null,
    @SerializedName("Phone") var phone: String? = null,
    @SerializedName("AddressPart1") var addressPart1: String? = null,
    @SerializedName("AddressPart2") var addressPart2: String? = null,
    @SerializedName("Notes") var notes: String? = null,
    @SerializedName("Contacts") var contacts: ArrayList<ContactModel>? = null,
    @SerializedName("IsActive") var isActive: Boolean = false,
    @SerializedName("Latitude") var latitude: Double? = null,
    @SerializedName("Longitude") var longitude: Double? = null,
    @SerializedName("Location") var location: String? = null,
    @SerializedName("LocationName") var locationName: String? = null,
    @SerializedName("PlaceId") var placeId: String? = null,
    @SerializedName("ZipCode") var zipCode: String? = null,
    @SerializedName("Mobile") var mobile: String? = null,
    @SerializedName("Fax") var fax: String? = null,
    @SerializedName("AliasNames") var customerAliasName: String? = null,
    @SerializedName("CustomerAlias") var customerAliasList: ArrayList<CustomerAliasModel>? = null,
    @SerializedName("CustomerNameEN") var customerEngName: String? = null,
    @SerializedName("Province") var province: String? = null,
    @SerializedName("Email") var email: String? = null,
    @SerializedName("Addresses") var addressList: ArrayList<AddressModel>? = null,
    @SerializedName("PictureUrl") var pictureUrl: String? = null,
    @SerializedName("CustomerGroup") var customerGroup: CustomerGroupModel? = null,
    @SerializedName("Group") var group: Int? = null,
    @SerializedName("Picture") var picture: AttachmentModel? = null,
    @SerializedName("CustomerOwnersStr") var customerOwnerList: ArrayList<String>? = null,
    @SerializedName("CustomerOwners") var userOwnerList: ArrayList<UserInfoModel>? = null,
    @SerializedName("CustomerGroupId") var customerGroupId: Int? = null,
    @SerializedName("LeadStatus") var leadState: Int? = null,
    @SerializedName("SocialAccount") var socialAccount: String? = null,
    @SerializedName("SourceOfLead") var sourceOfLeadId: Int? = null,
    @SerializedName("CompanyName") var companyName: String? = null,
    @SerializedName("CustomerInterests") var customerInterestModels: ArrayList<CustomerInterestModel>? = null,
    @SerializedName("CustomerGroupName") var customerGroupName: String? = null,
    @SerializedName("DateCreated") var dateCreated: Date? = null,
    @SerializedName("Assign") var assign: ActivityCentricModel? = null,
    @SerializedName("Conversation") var conversation: ActivityCentricModel? = null,
    @SerializedName("Conversion") var conversion: ActivityCentricModel? = null,
    @SerializedName("Upcoming") var upcoming: ActivityCentricModel? = null,
    @SerializedName("LastCheckin") var lastCheckin: ActivityCentricModel? = null,
    @SerializedName("LastDeal") var lastDeal: ActivityCentricModel? = null,
    @SerializedName("ClassificationId") var classificationId: Int = 0,
    @SerializedName("CustomerClassification") var customerClassification: CustomerClassificationModel? = null,
    @SerializedName("Contact") var contact: ContactModel? = null,
    @SerializedName("Distance") var distance: Double? = null,
    @SerializedName("CreatedByUserName") var createByUser: String? = null,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("SourceName") var soueceName: String? = null,
    @SerializedName("HasPicture") var hasPicture: Boolean? = null,
    @SerializedName("Type") var type: Int? = null,
    @SerializedName("CustomerProfile") var customerProfile: CustomerProfileModel? = null,
    @SerializedName("Deals") var deals: ArrayList<DealModel>? = null,
    @SerializedName("DateAppointmentStart")var dateAppointmentStart: Date? = null,
    @SerializedName("ActivityContacts")var activityContacts : ArrayList<ContactModel>? = null,
    @SerializedName("CustomerStatistics")var customerStatistics : ArrayList<CustomerStatisticsModel>? = null
) : Parcelable
