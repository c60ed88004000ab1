package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * One activity (plan, visit or work-in) as the server sends and receives it. Every parameter has a
 * default, so Gson leaves a missing key at its default and ActivityModel() is an empty activity.
 * Places come in four sets: the plain latitude/longitude/location is where the check-in was made,
 * start and return are the trip's ends, visit is the planned place and checkout is where it ended.
 */
@Parcelize
class ActivityModel(
    @SerializedName("ActivityId") var activityId: Long? = null,
    @SerializedName("Subject") var subject: String? = null,
    @SerializedName("StatusId") var statusId: Int? = null,
    @SerializedName("StatusName") var statusName: String? = null,
    @SerializedName("KeyActivity") var keyActivity: String? = null,
    @SerializedName("DetailActivity") var detailActivity: String? = null,
    @SerializedName("DetailActivityModels") var detailActivityModels: ArrayList<ActivityTypeModel>? = null,
    @SerializedName("DateAppointmentStart") var dateAppointmentStart: Date? = null,
    @SerializedName("DateAppointmentEnd") var dateAppointmentEnd: Date? = null,
    @SerializedName("DateCheckin") var dateCheckin: Date? = null,
    @SerializedName("DateCheckout") var dateCheckout: Date? = null,
    @SerializedName("DateCreated") var dateCreated: Date? = null,
    @SerializedName("DateStartAgreement") var dateStartAgreement: Date? = null,
    @SerializedName("IsAdHoc") var isAdHoc: Boolean? = null,
    @SerializedName("IsCancel") var isCancel: Boolean? = null,
    @SerializedName("IsApproved") var isApproved: Boolean? = null,
    @SerializedName("IsEditable") var isEditable: Boolean? = null,
    @SerializedName("IsWorkFromHome") var isWorkFromHome: Boolean? = null,
    @SerializedName("CanAddMember") var canAddMember: Boolean? = null,
    @SerializedName("CancelReason") var cancelReason: String? = null,
    @SerializedName("Notes") var notes: String? = null,
    @SerializedName("PictureUrl") var pictureUrl: String? = null,
    @SerializedName("CustomerId") var customerId: Long? = null,
    @SerializedName("CustomerName") var customerName: String? = null,
    @SerializedName("Customer") var customer: CustomerModel? = null,
    @SerializedName("Contact") var contact: String? = null,
    @SerializedName("Contacts") var contacts: ArrayList<ContactModel>? = null,
    @SerializedName("ActivityContacts") var activityContacts: ArrayList<ContactModel>? = null,
    @SerializedName("AssignedBy") var assignedBy: String? = null,
    @SerializedName("AssignTo") var assignTo: String? = null,
    @SerializedName("AssignToUserId") var assignToUserId: String? = null,
    @SerializedName("AssignToUser") var assignToUser: vwUserInfoModel? = null,
    @SerializedName("AssignToUsers") var assignToUsers: ArrayList<vwUserInfoModel>? = null,
    @SerializedName("Latitude") var latitude: Double? = null,
    @SerializedName("Longitude") var longitude: Double? = null,
    @SerializedName("Location") var location: String? = null,
    @SerializedName("LocationName") var locationName: String? = null,
    @SerializedName("StartLatitude") var startLatitude: Double? = null,
    @SerializedName("StartLongitude") var startLongitude: Double? = null,
    @SerializedName("StartLocation") var startLocation: String? = null,
    @SerializedName("StartLocationName") var startLocationName: String? = null,
    @SerializedName("VisitPlaceId") var visitPlaceId: String? = null,
    @SerializedName("VisitLatitude") var visitLatitude: Double? = null,
    @SerializedName("VisitLongitude") var visitLongitude: Double? = null,
    @SerializedName("VisitLocation") var visitLocation: String? = null,
    @SerializedName("VisitLocationName") var visitLocationName: String? = null,
    @SerializedName("CheckoutLatitude") var checkoutLatitude: Double? = null,
    @SerializedName("CheckoutLongitude") var checkoutLongitude: Double? = null,
    @SerializedName("CheckoutLocation") var checkoutLocation: String? = null,
    @SerializedName("CheckoutLocationName") var checkoutLocationName: String? = null,
    @SerializedName("ReturnLocation") var returnLocation: String? = null,
    @SerializedName("ReturnLocationName") var returnLocationName: String? = null,
    @SerializedName("TotalDistance") var totalDistance: Double? = null,
    @SerializedName("SiteId") var siteId: Int? = null,
    @SerializedName("Site") var site: SiteModel? = null,
    @SerializedName("ShareTo") var shareTo: Int? = null,
    @SerializedName("ActivityServiceId") var activityServiceId: Int? = null,
    @SerializedName("CaseId") var caseId: Long? = null,
    @SerializedName("Attachments") var attachments: ArrayList<AttachmentModel>? = null,
    @SerializedName("AttachmentFiles") var attachmentFiles: ArrayList<AttachmentModel>? = null,
    @SerializedName("AttachmentUrls") var attachmentUrls: ArrayList<String>? = null,
    @SerializedName("FormTemplate") var formTemplate: ArrayList<FormModel>? = null,
    @SerializedName("ActivityReport") var activityReport: String? = null,
    @SerializedName("ActivityReportAttachments") var activityReportAttachments: ArrayList<AttachmentModel>? = null
) : Parcelable
