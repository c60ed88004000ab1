/*
 * Represents one row of an enquiry result, a wide record of ids, names, dates, counts, a total and
 * two lists, filled by Gson from JSON keys and passed between Android components as a Parcelable.
 * The parcel layout is positional: the constructor reads every field in exactly the sequence
 * writeToParcel writes it, with nullable numbers sent through writeValue, strings through
 * writeString, dates as epoch milliseconds with -1 for null, lists through dedicated list calls
 * and the attachment flag as one byte. Any field added or moved must be changed in both methods at
 * the same position.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class EnquiryItemModel implements Parcelable {

    /**
     * Boxed Long, so an absent JSON value stays null, and writeValue keeps that null across a
     * parcel.
     */
    @SerializedName("Id")
    private Long id;

    /**
     * Public unlike the other fields, and parcelled last in both directions even though declared
     * second; that position must be kept when fields are added.
     */
    @SerializedName("VendorName")
    public String vendorName;

    @SerializedName("UserId")
    private String userId;

    @SerializedName("StaffName")
    private String staffName;

    @SerializedName("DateStart")
    private Date dateStart;

    @SerializedName("DateEnd")
    private Date dateEnd;

    @SerializedName("LocationName")
    private String locationName;

    @SerializedName("Location")
    private String location;

    @SerializedName("KeyActivity")
    private String keyActivity;

    @SerializedName("DetailActivity")
    private String detailActivity;

    @SerializedName("StatusId")
    private Integer statusId;

    @SerializedName("StatusName")
    private String statusName;

    @SerializedName("PictureUrl")
    private String pictureUrl;

    @SerializedName("ExpenseTypeName")
    private String expenseTypeName;

    /**
     * Gson fills this from a JSON array of numbers; after unparcelling it is always a new list,
     * never null.
     */
    @SerializedName("ExpenseTypeIds")
    private ArrayList<Integer> expenseTypeIds;

    /**
     * Nullable Double sent through writeValue, so a missing total survives a parcel round trip as
     * null rather than 0.
     */
    @SerializedName("Total")
    private Double total;

    @SerializedName("FeedbackTypeName")
    private String feedbackTypeName;

    @SerializedName("FeedbackCategoryName")
    private String feedbackCategoryName;

    @SerializedName("FeedbackAnswer")
    private String feedbackAnswer;

    @SerializedName("FeedbackFromName")
    private String feedbackFromName;

    @SerializedName("Note")
    private String note;

    @SerializedName("TodoType")
    private Integer todoType;

    /**
     * The field is spelled dataProfileModified while the JSON key is DateProfileModified; the
     * getter and setter follow the field spelling.
     */
    @SerializedName("DateProfileModified")
    private Date dataProfileModified;

    @SerializedName("FeedbackCategories")
    private ArrayList<String> feedbackCategories;

    /**
     * Primitive boolean, so a missing JSON key leaves it false rather than null.
     */
    @SerializedName("HasAttachment")
    private boolean hasAttachment;

    @SerializedName("CustomerId")
    private Long customerId;

    @SerializedName("CustomerName")
    private String customerName;

    /**
     * The three counts are separate nullable Integers that nothing here computes from other
     * fields; they hold whatever the JSON or a setter supplied.
     */
    @SerializedName("PlanCount")
    private Integer planCount;

    @SerializedName("ActivityCount")
    private Integer activityCount;

    @SerializedName("ContactCount")
    private Integer contactCount;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("DateCreated")
    private Date dateCreated;

    /**
     * Used by Gson, which then sets fields directly, and by code building an item by hand; every
     * field starts null except hasAttachment, which starts false.
     */
    public EnquiryItemModel() {
    }

    protected EnquiryItemModel(Parcel in) {
        // readValue returns Object; the cast holds because writeToParcel filled this slot with
        // writeValue of a Long or null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readString();
        staffName = in.readString();
        // Dates come back from a raw long: -1 means null, anything else is epoch milliseconds, so
        // 1000 becomes one second after the epoch.
        long tmpDateStart = in.readLong();
        dateStart = tmpDateStart == -1 ? null : new Date(tmpDateStart);
        long tmpDateEnd = in.readLong();
        dateEnd = tmpDateEnd == -1 ? null : new Date(tmpDateEnd);
        locationName = in.readString();
        location = in.readString();
        keyActivity = in.readString();
        detailActivity = in.readString();
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
        pictureUrl = in.readString();
        expenseTypeName = in.readString();
        // The list is created before readList, which appends into it, so the field is non-null
        // even when the written list was null or empty.
        expenseTypeIds = new ArrayList<>();
        in.readList(expenseTypeIds, Integer.class.getClassLoader());
        // Cast matches writeValue(total), which tagged the slot as a Double or null.
        total = (Double) in.readValue(Double.class.getClassLoader());
        feedbackTypeName = in.readString();
        feedbackCategoryName = in.readString();
        feedbackAnswer = in.readString();
        feedbackFromName = in.readString();
        note = in.readString();
        todoType = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpDataProfileModified = in.readLong();
        dataProfileModified = tmpDataProfileModified == -1 ? null : new Date(tmpDataProfileModified);
        // createStringArrayList pairs with writeStringList and returns null when a null list was
        // written, so unlike expenseTypeIds this field can be null after unparcelling.
        feedbackCategories = in.createStringArrayList();
        // Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
        hasAttachment = in.readByte() != 0;
        // The id and counts after the flag are boxed and read with readValue, preserving null for
        // each.
        customerId = (Long) in.readValue(Long.class.getClassLoader());
        customerName = in.readString();
        planCount = (Integer) in.readValue(Integer.class.getClassLoader());
        activityCount = (Integer) in.readValue(Integer.class.getClassLoader());
        contactCount = (Integer) in.readValue(Integer.class.getClassLoader());
        subject = in.readString();
        // Same -1 null rule as the other dates, written with the condition reversed.
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
        // Read last because writeToParcel writes it last; moving either line alone shifts it onto
        // another field's data.
        vendorName = in.readString();
    }

    /**
     * Android uses this creator to rebuild items, including when EnquiryModel reads its typed list
     * of them.
     */
    public static final Creator<EnquiryItemModel> CREATOR = new Creator<EnquiryItemModel>() {
        @Override
        public EnquiryItemModel createFromParcel(Parcel in) {
            return new EnquiryItemModel(in);
        }

        @Override
        public EnquiryItemModel[] newArray(int size) {
            return new EnquiryItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getActivityCount() {
        return activityCount;
    }

    public Integer getContactCount() {
        return contactCount;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Date getDataProfileModified() {
        return dataProfileModified;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public String getDetailActivity() {
        return detailActivity;
    }

    /**
     * Returns the stored list itself, so callers that change it change this item.
     */
    public ArrayList<Integer> getExpenseTypeIds() {
        return expenseTypeIds;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public String getFeedbackAnswer() {
        return feedbackAnswer;
    }

    public ArrayList<String> getFeedbackCategories() {
        return feedbackCategories;
    }

    public String getFeedbackCategoryName() {
        return feedbackCategoryName;
    }

    public String getFeedbackFromName() {
        return feedbackFromName;
    }

    public String getFeedbackTypeName() {
        return feedbackTypeName;
    }

    public Long getId() {
        return id;
    }

    public String getKeyActivity() {
        return keyActivity;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getNote() {
        return note;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Integer getPlanCount() {
        return planCount;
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

    public String getSubject() {
        return subject;
    }

    public Integer getTodoType() {
        return todoType;
    }

    public Double getTotal() {
        return total;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setActivityCount(Integer activityCount) {
        this.activityCount = activityCount;
    }

    public void setContactCount(Integer contactCount) {
        this.contactCount = contactCount;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDataProfileModified(Date dataProfileModified) {
        this.dataProfileModified = dataProfileModified;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public void setDetailActivity(String detailActivity) {
        this.detailActivity = detailActivity;
    }

    /**
     * Stores the given list as is; a null here still unparcels as an empty list because the
     * constructor creates the list before reading.
     */
    public void setExpenseTypeIds(ArrayList<Integer> expenseTypeIds) {
        this.expenseTypeIds = expenseTypeIds;
    }

    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
    }

    public void setFeedbackAnswer(String feedbackAnswer) {
        this.feedbackAnswer = feedbackAnswer;
    }

    public void setFeedbackCategories(ArrayList<String> feedbackCategories) {
        this.feedbackCategories = feedbackCategories;
    }

    public void setFeedbackCategoryName(String feedbackCategoryName) {
        this.feedbackCategoryName = feedbackCategoryName;
    }

    public void setFeedbackFromName(String feedbackFromName) {
        this.feedbackFromName = feedbackFromName;
    }

    public void setFeedbackTypeName(String feedbackTypeName) {
        this.feedbackTypeName = feedbackTypeName;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyActivity(String keyActivity) {
        this.keyActivity = keyActivity;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPlanCount(Integer planCount) {
        this.planCount = planCount;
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

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTodoType(Integer todoType) {
        this.todoType = todoType;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The flags argument i is not used; each write below fixes the position its value takes in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(id);
        parcel.writeString(userId);
        parcel.writeString(staffName);
        // Writes the long literal -1L, which the constructor's comparison against -1 matches as
        // the same value.
        parcel.writeLong(dateStart != null ? dateStart.getTime() : -1L);
        parcel.writeLong(dateEnd != null ? dateEnd.getTime() : -1L);
        parcel.writeString(locationName);
        parcel.writeString(location);
        parcel.writeString(keyActivity);
        parcel.writeString(detailActivity);
        parcel.writeValue(statusId);
        parcel.writeString(statusName);
        parcel.writeString(pictureUrl);
        parcel.writeString(expenseTypeName);
        // writeList stores each Integer with its type tag, and the constructor reads them back
        // with the Integer class loader.
        parcel.writeList(expenseTypeIds);
        parcel.writeValue(total);
        parcel.writeString(feedbackTypeName);
        parcel.writeString(feedbackCategoryName);
        parcel.writeString(feedbackAnswer);
        parcel.writeString(feedbackFromName);
        parcel.writeString(note);
        parcel.writeValue(todoType);
        parcel.writeLong(dataProfileModified != null ? dataProfileModified.getTime() : -1L);
        parcel.writeStringList(feedbackCategories);
        parcel.writeByte((byte) (hasAttachment ? 1 : 0));
        parcel.writeValue(customerId);
        parcel.writeString(customerName);
        parcel.writeValue(planCount);
        parcel.writeValue(activityCount);
        parcel.writeValue(contactCount);
        parcel.writeString(subject);
        parcel.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        parcel.writeString(vendorName);
    }
}
