/*
 * Represents a whole expense record as Gson binds it from JSON, together with its detail lines,
 * approval states, attachments, pending approvers, creator and linked activities, and lets Android
 * pass it between components as a Parcelable. The Parcel constructor and writeToParcel are a
 * matched pair that must use the same sequence, and that sequence starts with subject and
 * expenseIdStr rather than following the declaration order. Nested lists and objects are flattened
 * through their own CREATOR and writeToParcel, so a layout change in ExpenseDetailModel or another
 * nested type also changes this parcel. Most fields are private with accessors, while several
 * nullable ones are read as public fields.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * Unlike ExpenseDetailModel, this class implements only Parcelable, so it cannot be passed where a
 * Serializable is required.
 */
public class ExpenseModel implements Parcelable {


    @SerializedName("ExpenseId")
    private Long expenseId;

    @SerializedName("ExpenseTypeId")
    private Integer expenseTypeId;

    @SerializedName("ActivityId")
    private Long activityId;

    @SerializedName("Title")
    private String title;

    @SerializedName("Quantity")
    private Double quantity;

    @SerializedName("Amount1")
    private Double amount1;

    @SerializedName("Amount2")
    private Double amount2;

    @SerializedName("Amount3")
    private Double amount3;

    @SerializedName("Note")
    private String note;

    @SerializedName("Hours")
    private Integer hours;

    @SerializedName("Minutes")
    private Integer minutes;

    @SerializedName("CreatedByUserId")
    private String createdByUserId;

    @SerializedName("DateCreated")
    private Date dateCreated;

    @SerializedName("UpdatedByUserId")
    private String updatedByUserId;

    @SerializedName("DateUpdated")
    private Date dateUpdated;

    @SerializedName("ExpenseType")
    private ExpenseTypeModel expenseType;

    @SerializedName("ExpenseStates")
    private ArrayList<ExpenseStateModel> expenseStates;

    /**
     * The JSON key is plural while the field and its accessors are singular. The list is written
     * with writeTypedList and rebuilt through ExpenseDetailModel.CREATOR, so the rate of each row
     * comes back as 0.0 after a round trip.
     */
    @SerializedName("ExpenseDetails")
    private ArrayList<ExpenseDetailModel> expenseDetail;

    /**
     * The total is taken as supplied; nothing in this class recomputes it from the amounts or the
     * detail rows, so changing those through setters leaves it unchanged.
     */
    @SerializedName("Total")
    private Double total;

    @SerializedName("Attachments")
    private ArrayList<AttachmentModel> attachments;

    @SerializedName("StatusId")
    private Integer statusId;

    @SerializedName("TotalDistance")
    private Double totalDistance;

    @SerializedName("DateTransaction")
    private Date dateTransaction;

    /**
     * This field is public and has no getter; it is parcelled as epoch milliseconds with -1 for
     * null, like the other dates.
     */
    @SerializedName("DateCheckin")
    @Nullable
    public Date dateCheckIn;

    @SerializedName("DateCheckout")
    private Date dateCheckout;

    @SerializedName("Remark")
    private String remark;

    /**
     * IsEdit, Deletable and CanApprove bind to nullable Booleans, so a key missing from the JSON
     * leaves the field null. Callers must handle null separately from false before unboxing.
     */
    @SerializedName("IsEdit")
    @Nullable
    public Boolean isEditable;

    @SerializedName("Deletable")
    @Nullable
    public Boolean isDeletable;

    @SerializedName("CanApprove")
    @Nullable
    public Boolean isApproved;

    @SerializedName("Reason")
    @Nullable
    public String cancelReason;

    @SerializedName("CustomerName")
    @Nullable
    public String customerName;

    /**
     * A null list written by writeTypedList reads back as null, and an empty list reads back as a
     * new empty list.
     */
    @SerializedName("PendingApproved")
    @Nullable
    private ArrayList<vwUserInfoModel> pendingApproved;

    /**
     * expenseNo is written to the Parcel last, after activities.
     */
    @SerializedName("ExpenseNo")
    private String expenseNo;

    @SerializedName("Subject")
    @Nullable
    public String subject;

    @SerializedName("CustomerId")
    @Nullable
    private Long customerId;

    @SerializedName("CreatedByUser")
    @Nullable
    private vwUserInfoModel createdByUser;

    @SerializedName("IsVisibleCustomerDetail")
    @Nullable
    private Boolean isVisibleCustomerDetail;

    @SerializedName("PictureUrl")
    private String pictureUrl;

    /**
     * This field has no accessors and is the second value in the Parcel layout, just after
     * subject.
     */
    @SerializedName("")
    public String expenseIdStr;

    /**
     * These entries are rebuilt through CustomerCentricModel.CREATOR when unparcelling.
     */
    @SerializedName("Activities")
    @Nullable
    private ArrayList<CustomerCentricModel> activities;

    public ExpenseModel() {
    }

    /**
     * Rebuilds the object by reading in exactly the sequence writeToParcel produced, and each read
     * must match its write. readString pairs with writeString, readValue with writeValue, readLong
     * with the date longs, and createTypedArrayList with writeTypedList. One mismatched pair
     * desynchronises every later field.
     */
    protected ExpenseModel(Parcel in) {
        this.subject = in.readString();
        this.expenseIdStr = in.readString();
        this.expenseId = (Long) in.readValue(Long.class.getClassLoader());
        this.expenseTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.quantity = (Double) in.readValue(Double.class.getClassLoader());
        this.amount1 = (Double) in.readValue(Double.class.getClassLoader());
        this.amount2 = (Double) in.readValue(Double.class.getClassLoader());
        this.amount3 = (Double) in.readValue(Double.class.getClassLoader());
        this.note = in.readString();
        this.hours = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minutes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createdByUserId = in.readString();
        // Each date is stored as a primitive long with -1 standing for null. For example, a null
        // dateCreated writes -1 and is restored as null, while a date of 5000 ms writes 5000 and
        // becomes new Date(5000).
        long tmpDateCreated = in.readLong();
        this.dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        this.updatedByUserId = in.readString();
        long tmpDateUpdated = in.readLong();
        this.dateUpdated = tmpDateUpdated == -1 ? null : new Date(tmpDateUpdated);
        this.expenseType = in.readParcelable(ExpenseTypeModel.class.getClassLoader());
        // Typed lists are read through the CREATOR of the element type. A list written as null
        // comes back null, so code that iterates these fields needs a null check.
        this.expenseStates = in.createTypedArrayList(ExpenseStateModel.CREATOR);
        this.expenseDetail = in.createTypedArrayList(ExpenseDetailModel.CREATOR);
        this.total = (Double) in.readValue(Double.class.getClassLoader());
        this.attachments = in.createTypedArrayList(AttachmentModel.CREATOR);
        this.statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalDistance = (Double) in.readValue(Double.class.getClassLoader());
        long tmpDateTransaction = in.readLong();
        this.dateTransaction = tmpDateTransaction == -1 ? null : new Date(tmpDateTransaction);
        // Check-in is read before check-out to match the writes. Because both are plain longs,
        // swapping the order on only one side would silently swap the two times instead of
        // failing.
        long tmpDateCheckIn = in.readLong();
        this.dateCheckIn = tmpDateCheckIn == -1 ? null : new Date(tmpDateCheckIn);
        long tmpDateCheckOut = in.readLong();
        this.dateCheckout = tmpDateCheckOut == -1 ? null : new Date(tmpDateCheckOut);
        this.remark = in.readString();
        this.isEditable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isDeletable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isApproved = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.cancelReason = in.readString();
        this.customerName = in.readString();
        this.pendingApproved = in.createTypedArrayList(vwUserInfoModel.CREATOR);
        this.customerId = (Long) in.readValue(Long.class.getClassLoader());
        // createdByUser was written with writeParcelable, which records its class name, so it must
        // be read with readParcelable and not with a CREATOR directly.
        this.createdByUser = in.readParcelable(vwUserInfoModel.class.getClassLoader());
        this.isVisibleCustomerDetail = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pictureUrl = in.readString();
        this.activities = in.createTypedArrayList(CustomerCentricModel.CREATOR);
        this.expenseNo = in.readString();
    }

    /**
     * This getter, like the other list getters, returns the stored list itself and not a copy.
     * Changes a caller makes to the returned list show up in this model and in any later parcel.
     */
    public ArrayList<CustomerCentricModel> getActivities() {
        return activities;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Double getAmount1() {
        return amount1;
    }

    public Double getAmount2() {
        return amount2;
    }

    public Double getAmount3() {
        return amount3;
    }

    public ArrayList<AttachmentModel> getAttachments() {
        return attachments;
    }

    public vwUserInfoModel getCreatedByUser() {
        return createdByUser;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public Date getDateCheckout() {
        return dateCheckout;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateTransaction() {
        return dateTransaction;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public ArrayList<ExpenseDetailModel> getExpenseDetail() {
        return expenseDetail;
    }

    public Long getExpenseId() {
        return expenseId;
    }

    public String getExpenseNo() {
        return expenseNo;
    }

    public ArrayList<ExpenseStateModel> getExpenseStates() {
        return expenseStates;
    }

    public ExpenseTypeModel getExpenseType() {
        return expenseType;
    }

    public Integer getExpenseTypeId() {
        return expenseTypeId;
    }

    public Integer getHours() {
        return hours;
    }

    /**
     * Returns the nullable Boolean as it is; unboxing it in a condition throws a
     * NullPointerException when the key was absent.
     */
    public Boolean getIsVisibleCustomerDetail() {
        return isVisibleCustomerDetail;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public String getNote() {
        return note;
    }

    public ArrayList<vwUserInfoModel> getPendingApproved() {
        return pendingApproved;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getTitle() {
        return title;
    }

    public Double getTotal() {
        return total;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public String getUpdatedByUserId() {
        return updatedByUserId;
    }

    public void setActivities(ArrayList<CustomerCentricModel> activities) {
        this.activities = activities;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setAmount1(Double amount1) {
        this.amount1 = amount1;
    }

    public void setAmount2(Double amount2) {
        this.amount2 = amount2;
    }

    public void setAmount3(Double amount3) {
        this.amount3 = amount3;
    }

    public void setAttachments(ArrayList<AttachmentModel> attachments) {
        this.attachments = attachments;
    }

    public void setCreatedByUser(vwUserInfoModel createdByUser) {
        this.createdByUser = createdByUser;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setDateCheckout(Date dateCheckout) {
        this.dateCheckout = dateCheckout;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateTransaction(Date dateTransaction) {
        this.dateTransaction = dateTransaction;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setExpenseDetail(ArrayList<ExpenseDetailModel> expenseDetail) {
        this.expenseDetail = expenseDetail;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public void setExpenseNo(String expenseNo) {
        this.expenseNo = expenseNo;
    }

    public void setExpenseStates(ArrayList<ExpenseStateModel> expenseStates) {
        this.expenseStates = expenseStates;
    }

    public void setExpenseType(ExpenseTypeModel expenseType) {
        this.expenseType = expenseType;
    }

    public void setExpenseTypeId(Integer expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }

    public void setIsVisibleCustomerDetail(Boolean visibleCustomerDetail) {
        isVisibleCustomerDetail = visibleCustomerDetail;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPendingApproved(ArrayList<vwUserInfoModel> pendingApproved) {
        this.pendingApproved = pendingApproved;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setUpdatedByUserId(String updatedByUserId) {
        this.updatedByUserId = updatedByUserId;
    }

    /**
     * Android finds this static CREATOR by name when unparcelling an ExpenseModel.
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an empty array.
     */
    public static final Creator<ExpenseModel> CREATOR = new Creator<ExpenseModel>() {
        @Override
        public ExpenseModel createFromParcel(Parcel in) {
            return new ExpenseModel(in);
        }

        @Override
        public ExpenseModel[] newArray(int size) {
            return new ExpenseModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the Parcel layout. expenseNo is written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // subject and expenseIdStr lead the layout even though they are declared late, so the
        // constructor must read them first as well.
        dest.writeString(this.subject);
        dest.writeString(this.expenseIdStr);
        dest.writeValue(this.expenseId);
        dest.writeValue(this.expenseTypeId);
        dest.writeValue(this.activityId);
        dest.writeString(this.title);
        dest.writeValue(this.quantity);
        dest.writeValue(this.amount1);
        dest.writeValue(this.amount2);
        dest.writeValue(this.amount3);
        dest.writeString(this.note);
        dest.writeValue(this.hours);
        dest.writeValue(this.minutes);
        dest.writeString(this.createdByUserId);
        // A null date becomes -1 here, which matches the -1 test in the constructor.
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : -1);
        dest.writeString(this.updatedByUserId);
        dest.writeLong(this.dateUpdated != null ? this.dateUpdated.getTime() : -1);
        dest.writeParcelable(this.expenseType, flags);
        // writeTypedList writes the element count, or -1 for a null list, and then each element
        // through its own writeToParcel; createTypedArrayList reverses this.
        dest.writeTypedList(this.expenseStates);
        dest.writeTypedList(this.expenseDetail);
        dest.writeValue(this.total);
        dest.writeTypedList(this.attachments);
        dest.writeValue(this.statusId);
        dest.writeValue(this.totalDistance);
        dest.writeLong(this.dateTransaction != null ? this.dateTransaction.getTime() : -1);
        dest.writeLong(this.dateCheckIn != null ? this.dateCheckIn.getTime() : -1);
        dest.writeLong(this.dateCheckout != null ? this.dateCheckout.getTime() : -1);
        dest.writeString(this.remark);
        dest.writeValue(this.isEditable);
        dest.writeValue(this.isDeletable);
        dest.writeValue(this.isApproved);
        dest.writeString(this.cancelReason);
        dest.writeString(this.customerName);
        dest.writeTypedList(this.pendingApproved);
        dest.writeValue(this.customerId);
        // When createdByUser is null, writeParcelable writes a null marker, and readParcelable
        // turns it back into null.
        dest.writeParcelable(this.createdByUser, flags);
        dest.writeValue(this.isVisibleCustomerDetail);
        dest.writeString(this.pictureUrl);
        dest.writeTypedList(this.activities);
        dest.writeString(this.expenseNo);
    }
}
