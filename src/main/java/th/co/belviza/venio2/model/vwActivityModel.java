/*
 * Models one activity record as it comes from the server and moves between screens. Gson fills the
 * fields from JSON keys, and the class extends BaseItem so it can serve wherever that type is
 * used. The parcel constructor and writeToParcel are a matched pair that walk the fields in one
 * fixed order. They use writeValue for boxed numbers so nulls survive, one byte per boolean, epoch
 * milliseconds with -1 for absent dates, and typed lists or nested parcelables for related users,
 * the customer, attachments and comments. A field added on one side must be added at the same
 * position on the other.
 */
package th.co.belviza.venio2.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import th.co.belviza.venio2.adapter.model.ActivityLogModel;
import th.co.belviza.venio2.adapter.model.BaseItem;

/**
 * The lint suppression turns off Android's ParcelCreator check for this class; a CREATOR field is
 * still declared below.
 */
@SuppressLint("ParcelCreator")
public class vwActivityModel extends BaseItem implements Parcelable {

    /**
     * Public and nullable, so callers may read subject directly as well as through getSubject; it
     * is the first value written to and read from the parcel.
     */
    @SerializedName("Subject")
    @Nullable
    public String subject;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("StaffName")
    private String staffName;
    @SerializedName("OrgString")
    private String orgString;
    /**
     * Boxed Integer, so a missing "OrgLevel" key stays null instead of 0; the other boxed ids and
     * numbers in this class behave the same way.
     */
    @SerializedName("OrgLevel")
    private Integer orgLevel;
    @SerializedName("TeamId")
    private Integer teamId;
    @SerializedName("ActivityId")
    private Long activityId;
    /**
     * Protected rather than private, so subclasses and classes in this package can reach the
     * status without getStatusId or setStatusId.
     */
    @SerializedName("StatusId")
    protected Integer statusId;
    @SerializedName("StatusName")
    private String statusName;
    /**
     * This and the other Date fields are each parceled as a long of epoch milliseconds, or -1 when
     * the date is null.
     */
    @SerializedName("DateActivity")
    private Date dateActivity;
    @SerializedName("DateAppointmentStart")
    private Date dateAppointmentStart;
    @SerializedName("DateAppointmentEnd")
    private Date dateAppointmentEnd;
    @SerializedName("DateCheckin")
    private Date dateCheckin;
    @SerializedName("DateCheckout")
    private Date dateCheckout;
    @SerializedName("ActivityTypeId")
    private Integer activityTypeId;
    @SerializedName("KeyActivity")
    private String keyActivity;
    @SerializedName("DetailActivityId")
    private Long detailActivityId;
    @SerializedName("DetailActivities")
    private String detailActivities;
    /**
     * Boxed coordinates, so null means no position rather than 0,0, which is a real point.
     */
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;
    @SerializedName("Location")
    private String location;
    @SerializedName("LocationName")
    private String locationName;
    /**
     * Primitive booleans like this one default to false when the JSON lacks the key, and each is
     * parceled as one byte.
     */
    @SerializedName("IsAdHoc")
    private boolean isAdHoc;
    @SerializedName("DateCreated")
    private Date dateCreated;
    @SerializedName("CancelReason")
    private String cancelReason;
    @SerializedName("CustomerId")
    private Long customerId;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("ContactNames")
    private String contactNames;
    @SerializedName("AssignedByUserId")
    private String assignedByUserId;
    @SerializedName("AssignedBy")
    private String assignedBy;
    @SerializedName("Notes")
    private String notes;
    /**
     * Stored and parceled like the other dates; it sits after notes and before approvable in both
     * parcel methods.
     */
    @SerializedName("DateProfileModified")
    private Date dateProfileModified;

    /**
     * Primitive, so a missing "Approvable" key reads as false; hasAttachment below behaves the
     * same way.
     */
    @SerializedName("Approvable")
    private boolean approvable;

    @SerializedName("PictureUrl")
    private String pictureUrl;

    @SerializedName("HasAttachment")
    private boolean hasAttachment ;

    @SerializedName("AssignToUserFullName")
    @Nullable
    public String assignToUserFullName ;

    /**
     * A nested parcelable; writeParcelable stores its class name with its data, so readParcelable
     * needs a class loader that can find vwUserInfoModel.
     */
    @SerializedName("AssignToUser")
    @Nullable
    public vwUserInfoModel assignToUser;

    @SerializedName("Customer")
    @Nullable
    public CustomerModel customer;
    /**
     * Boxed Double, so null means no total was sent, which is not the same as a total of 0.
     */
    @SerializedName("TotalExpense")
    @Nullable
    public Double totalExpense;
    @SerializedName("TotalFeedback")
    @Nullable
    public Integer feedbackCount;

    /**
     * Parceled through AttachmentModel.CREATOR, so each element keeps its own parcel format.
     */
    @SerializedName("Attachment")
    @Nullable
    public ArrayList<AttachmentModel> attachmentList;

    /**
     * May be null when the JSON has no "Comment" key; writeTypedList writes a null list as a
     * marker that createTypedArrayList turns back into null.
     */
    @SerializedName("Comment")
    public ArrayList<ActivityLogModel> comment ;

    @SerializedName("TotalDistance")
    @Nullable
    public Double distance;

    /**
     * Holds several assigned users, alongside the single assignToUser above; both are parceled,
     * the single one first.
     */
    @SerializedName("AssignToUsers")
    @Nullable
    public ArrayList<vwUserInfoModel> assignToUserList;


    public ArrayList<FormModel> getFormTemplate() {
        return formTemplate;
    }

    public void setFormTemplate(ArrayList<FormModel> formTemplate) {
        this.formTemplate = formTemplate;
    }

    /**
     * Starts as null and is set by Gson or setFormTemplate; getFormTemplate returns this same list
     * object, so changes made through it show in this model.
     */
    @SerializedName("FormTemplate")
    ArrayList<FormModel> formTemplate = null;

    /**
     * Package-private, like activityReport and its attachments below, so code in this package can
     * reach these fields without accessors.
     */
    @SerializedName("CaseId")
    Long caseId;



    //---------------------- activity report -----------------------//

    @SerializedName("ActivityReport")
    String activityReport;

    @SerializedName("ActivityReportAttachments")
    ArrayList<AttachmentModel> activityReportAttachments;



    /**
     * Gson uses a no-argument constructor when one exists; every field then starts at null, false
     * or its declared value until filled.
     */
    public vwActivityModel() {
    }

    /**
     * Reads the parcel in exactly the order writeToParcel wrote it; one shifted or missing read
     * would misplace every value after it.
     */
    protected vwActivityModel(Parcel in) {
        subject = in.readString();
        userId = in.readString();
        staffName = in.readString();
        orgString = in.readString();
        orgLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
        // Each date is read as a long; -1 restores null, and any other value is epoch
        // milliseconds, so 0 becomes the epoch itself rather than null.
        long tmpDateActivity = in.readLong();
        dateActivity = tmpDateActivity != -1 ? new Date(tmpDateActivity) : null;
        long tmpDateAppointmentStart = in.readLong();
        dateAppointmentStart = tmpDateAppointmentStart != -1 ? new Date(tmpDateAppointmentStart) : null;
        long tmpDateAppointmentEnd = in.readLong();
        dateAppointmentEnd = tmpDateAppointmentEnd != -1 ? new Date(tmpDateAppointmentEnd) : null;
        long tmpDateCheckin = in.readLong();
        dateCheckin = tmpDateCheckin != -1 ? new Date(tmpDateCheckin) : null;
        long tmpDateCheckout = in.readLong();
        dateCheckout = tmpDateCheckout != -1 ? new Date(tmpDateCheckout) : null;
        activityTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        keyActivity = in.readString();
        detailActivityId = (Long) in.readValue(Long.class.getClassLoader());
        detailActivities = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        location = in.readString();
        locationName = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written for isAdHoc,
        // approvable and hasAttachment.
        isAdHoc = in.readByte() != 0;
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
        cancelReason = in.readString();
        customerId = (Long) in.readValue(Long.class.getClassLoader());
        customerName = in.readString();
        contactNames = in.readString();
        assignedByUserId = in.readString();
        assignedBy = in.readString();
        notes = in.readString();
        long tmpDateProfileModified = in.readLong();
        dateProfileModified = tmpDateProfileModified != -1 ? new Date(tmpDateProfileModified) : null;
        approvable = in.readByte() != 0;
        pictureUrl = in.readString();
        hasAttachment = in.readByte() != 0;
        assignToUserFullName = in.readString();
        // assignToUser and assignToUserList are read one after the other here, in the same order
        // that writeToParcel uses.
        assignToUser = in.readParcelable(vwUserInfoModel.class.getClassLoader());
        // Returns null when a null list was written; otherwise it builds each element through
        // vwUserInfoModel.CREATOR.
        assignToUserList = in.createTypedArrayList(vwUserInfoModel.CREATOR);
        customer = in.readParcelable(CustomerModel.class.getClassLoader());
        totalExpense = (Double) in.readValue(Double.class.getClassLoader());
        feedbackCount = (Integer) in.readValue(Integer.class.getClassLoader());
        attachmentList = in.createTypedArrayList(AttachmentModel.CREATOR);
        comment = in.createTypedArrayList(ActivityLogModel.CREATOR);
        distance = (Double) in.readValue(Double.class.getClassLoader());
        caseId = (Long)in.readValue(Integer.class.getClassLoader());
        // The activity report text and its attachments are the last two entries, mirroring the end
        // of writeToParcel.
        activityReport = in.readString();
        activityReportAttachments = in.createTypedArrayList(AttachmentModel.CREATOR);
    }

    /**
     * Android calls createFromParcel to rebuild a model, which simply runs the parcel constructor;
     * newArray returns arrays of nulls.
     */
    public static final Creator<vwActivityModel> CREATOR = new Creator<vwActivityModel>() {
        @Override
        public vwActivityModel createFromParcel(Parcel in) {
            return new vwActivityModel(in);
        }

        @Override
        public vwActivityModel[] newArray(int size) {
            return new vwActivityModel[size];
        }
    };

    public Long getActivityId() {
        return activityId;
    }

    public String getActivityReport() {
        return activityReport;
    }

    public ArrayList<AttachmentModel> getActivityReportAttachments() {
        return activityReportAttachments;
    }

    public Integer getActivityTypeId() {
        return activityTypeId;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public String getAssignedByUserId() {
        return assignedByUserId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public Long getCaseId() {
        return caseId;
    }

    public ArrayList<ActivityLogModel> getComment() {
        return comment;
    }

    public String getContactNames() {
        return contactNames;
    }

    @Nullable
    public CustomerModel getCustomer() {
        return customer;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Date getDateActivity() {
        return dateActivity;
    }

    public Date getDateAppointmentEnd() {
        return dateAppointmentEnd;
    }

    public Date getDateAppointmentStart() {
        return dateAppointmentStart;
    }

    public Date getDateCheckin() {
        return dateCheckin;
    }

    public Date getDateCheckout() {
        return dateCheckout;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateProfileModified() {
        return dateProfileModified;
    }

    public String getDetailActivities() {
        return detailActivities;
    }

    public Long getDetailActivityId() {
        return detailActivityId;
    }

    public String getKeyActivity() {
        return keyActivity;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationName() {
        return locationName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getNotes() {
        return notes;
    }

    public Integer getOrgLevel() {
        return orgLevel;
    }

    public String getOrgString() {
        return orgString;
    }

    /**
     * Overrides BaseItem's accessor so that it reads this class's own "PictureUrl" field;
     * setPictureUrl below writes the same field.
     */
    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getStaffName() {
        return staffName;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    @Nullable
    public String getSubject() {
        return subject;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAdHoc() {
        return isAdHoc;
    }

    public boolean isApprovable() {
        return approvable;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityReport(String activityReport) {
        this.activityReport = activityReport;
    }

    public void setActivityReportAttachments(ArrayList<AttachmentModel> activityReportAttachments) {
        this.activityReportAttachments = activityReportAttachments;
    }

    public void setActivityTypeId(Integer activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public void setAdHoc(boolean adHoc) {
        isAdHoc = adHoc;
    }

    public void setApprovable(boolean approvable) {
        this.approvable = approvable;
    }

    public void setAssignedBy(String assignedBy) {
        this.assignedBy = assignedBy;
    }

    public void setAssignedByUserId(String assignedByUserId) {
        this.assignedByUserId = assignedByUserId;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    /**
     * Accepts null; getComment then returns null, so callers that iterate the list must check for
     * it.
     */
    public void setComment(@Nullable ArrayList<ActivityLogModel> comment) {
        this.comment = comment;
    }

    public void setContactNames(String contactNames) {
        this.contactNames = contactNames;
    }

    public void setCustomer(@Nullable CustomerModel customer) {
        this.customer = customer;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDateActivity(Date dateActivity) {
        this.dateActivity = dateActivity;
    }

    public void setDateAppointmentEnd(Date dateAppointmentEnd) {
        this.dateAppointmentEnd = dateAppointmentEnd;
    }

    public void setDateAppointmentStart(Date dateAppointmentStart) {
        this.dateAppointmentStart = dateAppointmentStart;
    }

    public void setDateCheckin(Date dateCheckin) {
        this.dateCheckin = dateCheckin;
    }

    public void setDateCheckout(Date dateCheckout) {
        this.dateCheckout = dateCheckout;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateProfileModified(Date dateProfileModified) {
        this.dateProfileModified = dateProfileModified;
    }

    public void setDetailActivities(String detailActivities) {
        this.detailActivities = detailActivities;
    }

    public void setDetailActivityId(Long detailActivityId) {
        this.detailActivityId = detailActivityId;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setKeyActivity(String keyActivity) {
        this.keyActivity = keyActivity;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrgLevel(Integer orgLevel) {
        this.orgLevel = orgLevel;
    }

    public void setOrgString(String orgString) {
        this.orgString = orgString;
    }

    @Override
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Writes the public subject field, so direct field access and this setter are interchangeable.
     */
    public void setSubject(@Nullable String subject) {
        this.subject = subject;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Zero tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parceled field in the fixed order the parcel constructor depends on; flags is
     * passed down to the nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(userId);
        dest.writeString(staffName);
        dest.writeString(orgString);
        dest.writeValue(orgLevel);
        dest.writeValue(teamId);
        dest.writeValue(activityId);
        dest.writeValue(statusId);
        dest.writeString(statusName);
        // A null date becomes -1, and any other date becomes its getTime() value; for example, a
        // date at 1,000 ms writes 1000.
        dest.writeLong(dateActivity != null ? dateActivity.getTime() : -1);
        dest.writeLong(dateAppointmentStart != null ? dateAppointmentStart.getTime() : -1);
        dest.writeLong(dateAppointmentEnd != null ? dateAppointmentEnd.getTime() : -1);
        dest.writeLong(dateCheckin != null ? dateCheckin.getTime() : -1);
        dest.writeLong(dateCheckout != null ? dateCheckout.getTime() : -1);
        dest.writeValue(activityTypeId);
        dest.writeString(keyActivity);
        dest.writeValue(detailActivityId);
        dest.writeString(detailActivities);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(location);
        dest.writeString(locationName);
        // Booleans are stored as one byte each: 1 for true, 0 for false.
        dest.writeByte((byte) (isAdHoc ? 1 : 0));
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1);
        dest.writeString(cancelReason);
        dest.writeValue(customerId);
        dest.writeString(customerName);
        dest.writeString(contactNames);
        dest.writeString(assignedByUserId);
        dest.writeString(assignedBy);
        dest.writeString(notes);
        dest.writeLong(dateProfileModified != null ? dateProfileModified.getTime() : -1);
        dest.writeByte((byte) (approvable ? 1 : 0));
        dest.writeString(pictureUrl);
        dest.writeByte((byte) (hasAttachment ? 1 : 0));
        dest.writeString(assignToUserFullName);
        // Null is allowed here; writeParcelable writes a null marker that readParcelable turns
        // back into null.
        dest.writeParcelable(assignToUser, flags);
        // A null list is written as a marker, and each element is written through its own
        // writeToParcel.
        dest.writeTypedList(assignToUserList);
        dest.writeParcelable(customer, flags);
        dest.writeValue(totalExpense);
        dest.writeValue(feedbackCount);
        dest.writeTypedList(attachmentList);
        dest.writeTypedList(comment);
        dest.writeValue(distance);
        // caseId is boxed, so writeValue keeps null; activityReport and its attachment list follow
        // as the last entries.
        dest.writeValue(caseId);
        dest.writeString(activityReport);
        dest.writeTypedList(activityReportAttachments);

    }

}
