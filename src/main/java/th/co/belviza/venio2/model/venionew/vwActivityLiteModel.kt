/*
 * An activity record that Gson fills from JSON keys given by @SerializedName, and that is passed
 * between Android components as a Parcelable. writeToParcel writes every constructor field in one
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, then hands them to
 * the primary constructor by position. Nullable numbers are written as a 1/0 presence flag
 * followed by the value, strings go through writeString, dates through writeSerializable, and
 * lists as a flag, then a count, then the elements. The write sequence and the read sequence must
 * stay in lockstep: adding, removing or reordering one field on only one side shifts every later
 * read.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.FormModel
import th.co.belviza.venio2.model.vwUserInfoModel
import kotlinx.parcelize.parcelableCreator

/**
 * Several properties take names that differ from their JSON keys: url reads "PictureUrl", distance
 * reads "TotalDistance", feedbackCount reads "TotalFeedback", assignToUserList reads
 * "AssignToUsers", and comment holds the "Comment" list of ActivityLogModel entries. Every
 * parameter has a default, so Kotlin also generates a no-argument constructor, and keys absent
 * from the JSON keep these defaults. The order of the parameters matters because createFromParcel
 * calls this constructor positionally.
 */
class vwActivityLiteModel(
    @SerializedName("Subject")
    var subject: String? = null,
    @SerializedName("GroupTypeId")
    var groupTypeId: Int? = null,
    @SerializedName("UserId")
    val userId: String? = null,
    @SerializedName("StaffName")
    val staffName: String? = null,
    @SerializedName("OrgString")
    val orgString: String? = null,
    @SerializedName("OrgLevel")
    val orgLevel: Int? = null,
    @SerializedName("TeamId")
    val teamId: Int? = null,
    @SerializedName("ActivityId")
    val activityId: Long? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null,
    @SerializedName("StatusName")
    val statusName: String? = null,
    @SerializedName("DateActivity")
    val dateActivity: Date? = null,
    @SerializedName("DateAppointmentStart")
    val dateAppointmentStart: Date? = null,
    @SerializedName("DateAppointmentEnd")
    val dateAppointmentEnd: Date? = null,
    @SerializedName("DateCheckin")
    val dateCheckin: Date? = null,
    @SerializedName("DateCheckout")
    val dateCheckout: Date? = null,
    @SerializedName("ActivityTypeId")
    val activityTypeId: Int? = null,
    @SerializedName("KeyActivity")
    val keyActivity: String? = null,
    @SerializedName("DetailActivityId")
    val detailActivityId: Long? = null,
    @SerializedName("DetailActivities")
    val detailActivities: String? = null,
    @SerializedName("Latitude")
    val latitude: Double? = null,
    @SerializedName("Longitude")
    val longitude: Double? = null,
    @SerializedName("Location")
    val location: String? = null,
    @SerializedName("LocationName")
    val locationName: String? = null,
    @SerializedName("IsAdHoc")
    val isAdHoc: Boolean = false,
    @SerializedName("DateCreated")
    val dateCreated: Date? = null,
    @SerializedName("CancelReason")
    val cancelReason: String? = null,
    @SerializedName("CustomerId")
    val customerId: Long? = null,
    @SerializedName("CustomerName")
    val customerName: String? = null,
    @SerializedName("ContactNames")
    val contactNames: String? = null,
    @SerializedName("AssignedByUserId")
    val assignedByUserId: String? = null,
    @SerializedName("AssignedBy")
    val assignedBy: String? = null,
    @SerializedName("Notes")
    val notes: String? = null,
    @SerializedName("DateProfileModified")
    val dateProfileModified: Date? = null,
    @SerializedName("Approvable")
    val approvable: Boolean = false,
    @SerializedName("PictureUrl")
    val url: String? = null,
    @SerializedName("HasAttachment")
    val hasAttachment: Boolean = false,
    @SerializedName("AssignToUserFullName")
    var assignToUserFullName: String? = null,
    @SerializedName("AssignToUser")
    var assignToUser: vwUserInfoModel? = null,
    @SerializedName("AssignToUsers")
    var assignToUserList: ArrayList<vwUserInfoModel>? = null,
    @SerializedName("Customer")
    var customer: CustomerModel? = null,
    @SerializedName("TotalExpense")
    var totalExpense: Double? = null,
    @SerializedName("TotalFeedback")
    var feedbackCount: Int? = null,
    @SerializedName("Attachment")
    var attachmentList: ArrayList<AttachmentModel>? = null,
    @SerializedName("TotalDistance")
    var distance: Double? = null,
    @SerializedName("Comment")
    var comment: ArrayList<ActivityLogModel>? = null,
    @SerializedName("VisitLongitude")
    var visitLongitude: Double? = null,
    @SerializedName("VisitLatitude")
    var visitLatitude: Double? = null,
    @SerializedName("VisitLocationName")
    var visitLocationName: String? = null,
    @SerializedName("CaseId")
    var caseId: Long? = null,
    @SerializedName("ActivityReport")
    var activityReport: String? = null,
    @SerializedName("ActivityReportAttachments")
    var activityReportAttachments: ArrayList<AttachmentModel>? = null,
    @SerializedName("FormTemplate")
    var formTemplate: ArrayList<FormModel>? = null
) : MapVenioModel<vwActivityLiteModel>(), Parcelable {
    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here has a matching read at the same position in createFromParcel; flags is
    // passed on to nested writeParcelable calls, but the customer, comment and formTemplate
    // elements are written with 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        // Nullable Int pattern: a value writes a 1 and then the value, and null writes only a 0.
        // For example, groupTypeId = 5 writes 1, 5, while null writes just 0, so the reader must
        // check the flag before reading a value.
        if (groupTypeId != null) {
            parcel.writeInt(1)
            // The !! is needed because groupTypeId is a mutable var, and Kotlin will not
            // smart-cast a var property after the null check.
            parcel.writeInt(groupTypeId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userId)
        parcel.writeString(staffName)
        parcel.writeString(orgString)
        if (orgLevel != null) {
            parcel.writeInt(1)
            parcel.writeInt(orgLevel!!)
        } else {
            parcel.writeInt(0)
        }
        if (teamId != null) {
            parcel.writeInt(1)
            parcel.writeInt(teamId!!)
        } else {
            parcel.writeInt(0)
        }
        // activityId is a Long, so it uses writeLong, and the reader must use readLong in the same
        // slot or every following field is misread.
        if (activityId != null) {
            parcel.writeInt(1)
            parcel.writeLong(activityId!!)
        } else {
            parcel.writeInt(0)
        }
        if (statusId != null) {
            parcel.writeInt(1)
            parcel.writeInt(statusId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(statusName)
        // Dates carry no presence flag, because writeSerializable records null itself and
        // readSerializable gives null back.
        parcel.writeSerializable(dateActivity)
        parcel.writeSerializable(dateAppointmentStart)
        parcel.writeSerializable(dateAppointmentEnd)
        parcel.writeSerializable(dateCheckin)
        parcel.writeSerializable(dateCheckout)
        if (activityTypeId != null) {
            parcel.writeInt(1)
            parcel.writeInt(activityTypeId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(keyActivity)
        if (detailActivityId != null) {
            parcel.writeInt(1)
            parcel.writeLong(detailActivityId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(detailActivities)
        // latitude and longitude are written in that order, each behind its own flag, so one can
        // be present while the other is null.
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude!!)
        } else {
            parcel.writeInt(0)
        }
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(location)
        parcel.writeString(locationName)
        // Non-null Booleans are stored as an int, 1 or 0, and the reader treats any non-zero value
        // as true.
        parcel.writeInt(if (isAdHoc) 1 else 0)
        parcel.writeSerializable(dateCreated)
        parcel.writeString(cancelReason)
        if (customerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(customerId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customerName)
        parcel.writeString(contactNames)
        parcel.writeString(assignedByUserId)
        parcel.writeString(assignedBy)
        parcel.writeString(notes)
        parcel.writeSerializable(dateProfileModified)
        parcel.writeInt(if (approvable) 1 else 0)
        parcel.writeString(url)
        parcel.writeInt(if (hasAttachment) 1 else 0)
        parcel.writeString(assignToUserFullName)
        // writeParcelable writes the class name along with the object and handles null, so
        // assignToUser needs no separate presence flag.
        parcel.writeParcelable(assignToUser, flags)
        // List pattern: a flag, then the size, then each element through writeParcelable. Two
        // users write 1, 2 and then two parcelable records, an empty list writes 1, 0, and null
        // writes only 0, so an empty list and a null list stay distinct after the round trip.
        if (assignToUserList != null) {
            parcel.writeInt(1)
            parcel.writeInt(assignToUserList!!.size)
            for (`object` in assignToUserList!!) {
                parcel.writeParcelable(`object`, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (customer != null) {
            parcel.writeInt(1)
            // The customer is written with its own writeToParcel, without the class-name header
            // that writeParcelable adds. The reader therefore has to use CustomerModel's creator
            // directly and not readParcelable.
            customer!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (totalExpense != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalExpense!!)
        } else {
            parcel.writeInt(0)
        }
        if (feedbackCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(feedbackCount!!)
        } else {
            parcel.writeInt(0)
        }
        if (attachmentList != null) {
            parcel.writeInt(1)
            parcel.writeInt(attachmentList!!.size)
            for (`object` in attachmentList!!) {
                parcel.writeParcelable(`object`, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (distance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance!!)
        } else {
            parcel.writeInt(0)
        }
        // Like customer, each comment element is written straight through
        // ActivityLogModel.writeToParcel, with no per-element header, and it is read back through
        // that type's creator.
        if (comment != null) {
            parcel.writeInt(1)
            parcel.writeInt(comment!!.size)
            for (`object` in comment!!) {
                `object`.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // visitLongitude is written before visitLatitude, the reverse of the latitude/longitude
        // pair above; createFromParcel reads them in this same reversed order.
        if (visitLongitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(visitLongitude!!)
        } else {
            parcel.writeInt(0)
        }
        if (visitLatitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(visitLatitude!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(visitLocationName)
        if (caseId != null) {
            parcel.writeInt(1)
            parcel.writeLong(caseId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(activityReport)
        if (activityReportAttachments != null) {
            parcel.writeInt(1)
            parcel.writeInt(activityReportAttachments!!.size)
            for (`object` in activityReportAttachments!!) {
                parcel.writeParcelable(`object`, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // formTemplate is the last field in the stream, and its elements are written directly
        // through FormModel.writeToParcel. Any new field appended after it must also be read after
        // formTemplate.
        if (formTemplate != null) {
            parcel.writeInt(1)
            parcel.writeInt(formTemplate!!.size)
            for (`object` in formTemplate!!) {
                `object`.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    // Holds the CREATOR that Android uses to rebuild instances from a Parcel.
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<vwActivityLiteModel> =
            object : Parcelable.Creator<vwActivityLiteModel> {
                // Null list elements are kept as written.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): vwActivityLiteModel {

                    val subject = parcel.readString()
                    // The condition reads the presence flag first, and the value is read only when
                    // the flag is non-zero. For the bytes 1, 5 this yields 5, while for a lone 0
                    // it yields null and consumes nothing more.
                    val groupTypeId = if (parcel.readInt() != 0) parcel.readInt() else null
                    val userId = parcel.readString()
                    val staffName = parcel.readString()
                    val orgString = parcel.readString()
                    val orgLevel = if (parcel.readInt() != 0) parcel.readInt() else null
                    val teamId = if (parcel.readInt() != 0) parcel.readInt() else null
                    val activityId = if (parcel.readInt() != 0) parcel.readLong() else null
                    val statusId = if (parcel.readInt() != 0) parcel.readInt() else null
                    val statusName = parcel.readString()
                    // The cast restores the Date type from the Serializable, and a null written by
                    // writeSerializable stays null.
                    val dateActivity = parcel.readSerializable() as Date?
                    val dateAppointmentStart = parcel.readSerializable() as Date?
                    val dateAppointmentEnd = parcel.readSerializable() as Date?
                    val dateCheckin = parcel.readSerializable() as Date?
                    val dateCheckout = parcel.readSerializable() as Date?
                    val activityTypeId = if (parcel.readInt() != 0) parcel.readInt() else null
                    val keyActivity = parcel.readString()
                    val detailActivityId = if (parcel.readInt() != 0) parcel.readLong() else null
                    val detailActivities = parcel.readString()
                    val latitude = if (parcel.readInt() != 0) parcel.readDouble() else null
                    val longitude = if (parcel.readInt() != 0) parcel.readDouble() else null
                    val location = parcel.readString()
                    val locationName = parcel.readString()
                    // Booleans carry no presence flag, so they always consume exactly one int.
                    val isAdHoc = parcel.readInt() != 0
                    val dateCreated = parcel.readSerializable() as Date?
                    val cancelReason = parcel.readString()
                    val customerId = if (parcel.readInt() != 0) parcel.readLong() else null
                    val customerName = parcel.readString()
                    val contactNames = parcel.readString()
                    val assignedByUserId = parcel.readString()
                    val assignedBy = parcel.readString()
                    val notes = parcel.readString()
                    val dateProfileModified = parcel.readSerializable() as Date?
                    val approvable = parcel.readInt() != 0
                    val url = parcel.readString()
                    val hasAttachment = parcel.readInt() != 0
                    val assignToUserFullName = parcel.readString()
                    // This class's class loader is passed so that readParcelable can load
                    // vwUserInfoModel from the class name written by writeParcelable.
                    val assignToUser = parcel.readParcelable<vwUserInfoModel?>(
                        vwActivityLiteModel::class.java.classLoader
                    )
                    // Reads the flag and then the count, and presizes the ArrayList to count,
                    // which only reserves capacity and adds no elements.
                    val assignToUserList =
                        if (parcel.readInt() != 0) parcel.readInt().let { count ->
                            ArrayList<vwUserInfoModel>(count).apply {
                                // Counts down from count to 0, reading one element per pass, so a
                                // count of 0 gives an empty list and not null.
                                var iLoop = count
                                while (iLoop != 0) {
                                    (this as ArrayList<vwUserInfoModel?>).add(
                                        parcel.readParcelable(
                                            vwActivityLiteModel::class.java.classLoader
                                        )
                                    )
                                    // With count 3, iLoop runs 3, 2, 1 and stops at 0, adding
                                    // three elements.
                                    iLoop--
                                }
                            }
                        } else null
                    // parcelableCreator looks up CustomerModel's CREATOR and reads the fields that
                    // customer.writeToParcel wrote directly, which matches the headerless write.
                    val customer = if (parcel.readInt() != 0) parcelableCreator<CustomerModel>().createFromParcel(
                        parcel
                    ) else null
                    val totalExpense = if (parcel.readInt() != 0) parcel.readDouble() else null
                    val feedbackCount = if (parcel.readInt() != 0) parcel.readInt() else null
                    // Attachments go through readParcelable, mirroring the writeParcelable calls
                    // in writeToParcel. The cast to a nullable-element list lets readParcelable's
                    // nullable result be added to it.
                    val attachmentList = if (parcel.readInt() != 0) parcel.readInt().let { count ->
                        ArrayList<AttachmentModel>(count).apply {
                            var iLoop = count
                            while (iLoop != 0) {
                                (this as ArrayList<AttachmentModel?>).add(
                                    parcel.readParcelable(vwActivityLiteModel::class.java.classLoader)
                                )
                                iLoop--
                            }
                        }
                    } else null
                    // distance sits between attachmentList and comment in the stream, the same
                    // slot it has in writeToParcel.
                    val distance = if (parcel.readInt() != 0) parcel.readDouble() else null
                    // Comment entries are rebuilt through ActivityLogModel's creator, because the
                    // writer used writeToParcel with no class-name header.
                    val comment = if (parcel.readInt() != 0) parcel.readInt().let { count ->
                        ArrayList<ActivityLogModel>(count).apply {
                            var iLoop = count
                            while (iLoop != 0) {
                                // Each call consumes exactly the bytes that one
                                // ActivityLogModel.writeToParcel produced; a mismatch there would
                                // misalign every field read after it.
                                add(parcelableCreator<ActivityLogModel>().createFromParcel(parcel))
                                iLoop--
                            }
                        }
                    } else null
                    // The order here is longitude first and then latitude, matching the writer's
                    // reversed order for the visit coordinates.
                    val visitLongitude = if (parcel.readInt() != 0) parcel.readDouble() else null
                    val visitLatitude = if (parcel.readInt() != 0) parcel.readDouble() else null
                    val visitLocationName = parcel.readString()
                    // caseId is a Long behind a flag, read with readLong to match writeLong.
                    val caseId = if (parcel.readInt() != 0) parcel.readLong() else null
                    val activityReport = parcel.readString()
                    // Same flag, count and readParcelable layout as attachmentList, read with this
                    // class's loader.
                    val activityReportAttachments =
                        if (parcel.readInt() != 0) parcel.readInt().let { count ->
                            ArrayList<AttachmentModel>(count).apply {
                                var iLoop = count
                                while (iLoop != 0) {
                                    (this as ArrayList<AttachmentModel?>).add(
                                        parcel.readParcelable(
                                            vwActivityLiteModel::class.java.classLoader
                                        )
                                    )
                                    iLoop--
                                }
                            }
                        } else null
                    // formTemplate is read last, through FormModel's creator, matching its direct
                    // writeToParcel calls at the end of the stream.
                    val formTemplate = if (parcel.readInt() != 0) parcel.readInt().let { count ->
                        ArrayList<FormModel>(count).apply {
                            var iLoop = count
                            while (iLoop != 0) {
                                add(parcelableCreator<FormModel>().createFromParcel(parcel))
                                iLoop--
                            }
                        }
                    } else null

                    // Arguments are passed by position, so their order must match the
                    // constructor's parameter order. Swapping two neighbors of the same type, such
                    // as latitude and longitude, would still compile but would put each value into
                    // the other field.
                    return vwActivityLiteModel(
                        subject,
                        groupTypeId,
                        userId,
                        staffName,
                        orgString,
                        orgLevel,
                        teamId,
                        activityId,
                        statusId,
                        statusName,
                        dateActivity,
                        dateAppointmentStart,
                        dateAppointmentEnd,
                        dateCheckin,
                        dateCheckout,
                        activityTypeId,
                        keyActivity,
                        detailActivityId,
                        detailActivities,
                        latitude,
                        longitude,
                        location,
                        locationName,
                        isAdHoc,
                        dateCreated,
                        cancelReason,
                        customerId,
                        customerName,
                        contactNames,
                        assignedByUserId,
                        assignedBy,
                        notes,
                        dateProfileModified,
                        approvable,
                        url,
                        hasAttachment,
                        assignToUserFullName,
                        assignToUser,
                        assignToUserList,
                        customer,
                        totalExpense,
                        feedbackCount,
                        attachmentList,
                        distance,
                        comment,
                        visitLongitude,
                        visitLatitude,
                        visitLocationName,
                        caseId,
                        activityReport,
                        activityReportAttachments,
                        formTemplate
                    )

                }

                // Returns an array of nulls of the requested size, which Android uses when it
                // reads a typed array of these objects from a Parcel.
                override fun newArray(size: Int): Array<vwActivityLiteModel?> {
                    return arrayOfNulls(size)
                }
            }


    }

}
