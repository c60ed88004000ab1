/*
 * Holds one summary row of a user's visits to a customer, filled by Gson from the JSON keys in its
 * @SerializedName annotations, and passes it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order, so both must change together. Boxed ids and counts
 * go through writeValue/readValue to keep null, and the two dates travel as epoch milliseconds
 * with -1 meaning null. Every field is private with a plain getter and setter.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class vwUserCustomerVisitModel implements Parcelable {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("CustomerId")
    private Long customerId;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("ContactId")
    private Long contactId;
    @SerializedName("ContactName")
    private String contactName;
    @SerializedName("StatusId")
    private Integer statusId;
    @SerializedName("ActivityId")
    private Long activityId;
    @SerializedName("DateVisited")
    private Date dateVisited;
    @SerializedName("KeyActivity")
    private String keyActivity;
    @SerializedName("VisitedInfo")
    private String visitedInfo;
    /**
     * The counts are Integer rather than int, so an absent JSON key stays null; callers that unbox
     * them must check for null first.
     */
    @SerializedName("PlanCount")
    private Integer planCount;
    @SerializedName("ActivityCount")
    private Integer activityCount;
    @SerializedName("ContactCount")
    private Integer contactCount;

    @SerializedName("LastVisited")
    private Date lastVisited;

    /**
     * Leaves every field null for Gson or the caller to fill.
     */
    public vwUserCustomerVisitModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, since a Parcel holds no field
     * names; a change to one side only misaligns every later read.
     */
    protected vwUserCustomerVisitModel(Parcel in) {
        userId = in.readString();
        customerId = (Long) in.readValue(Long.class.getClassLoader());
        customerName = in.readString();
        contactId = (Long) in.readValue(Long.class.getClassLoader());
        contactName = in.readString();
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        // The long is read once into a local because readLong advances the cursor; a written 5000
        // becomes new Date(5000), while -1 becomes null.
        long tmpDateVisited = in.readLong();
        dateVisited = tmpDateVisited == -1 ? null : new Date(tmpDateVisited);
        keyActivity = in.readString();
        visitedInfo = in.readString();
        planCount = (Integer) in.readValue(Integer.class.getClassLoader());
        activityCount = (Integer) in.readValue(Integer.class.getClassLoader());
        contactCount = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpLastVisited = in.readLong();
        lastVisited = tmpLastVisited == -1 ? null : new Date(tmpLastVisited);
    }

    /**
     * Android looks up this field by the name CREATOR to unparcel the class, so it must stay
     * public, static and named exactly this.
     */
    public static final Creator<vwUserCustomerVisitModel> CREATOR = new Creator<vwUserCustomerVisitModel>() {
        @Override
        public vwUserCustomerVisitModel createFromParcel(Parcel in) {
            return new vwUserCustomerVisitModel(in);
        }

        @Override
        public vwUserCustomerVisitModel[] newArray(int size) {
            return new vwUserCustomerVisitModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getActivityCount() {
        return activityCount;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Integer getContactCount() {
        return contactCount;
    }

    public Long getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Date getDateVisited() {
        return dateVisited;
    }

    public String getKeyActivity() {
        return keyActivity;
    }

    public Date getLastVisited() {
        return lastVisited;
    }

    public Integer getPlanCount() {
        return planCount;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVisitedInfo() {
        return visitedInfo;
    }

    public void setActivityCount(Integer activityCount) {
        this.activityCount = activityCount;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setContactCount(Integer contactCount) {
        this.contactCount = contactCount;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDateVisited(Date dateVisited) {
        this.dateVisited = dateVisited;
    }

    public void setKeyActivity(String keyActivity) {
        this.keyActivity = keyActivity;
    }

    public void setLastVisited(Date lastVisited) {
        this.lastVisited = lastVisited;
    }

    public void setPlanCount(Integer planCount) {
        this.planCount = planCount;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisitedInfo(String visitedInfo) {
        this.visitedInfo = visitedInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeValue(customerId);
        dest.writeString(customerName);
        dest.writeValue(contactId);
        dest.writeString(contactName);
        dest.writeValue(statusId);
        dest.writeValue(activityId);
        dest.writeLong(dateVisited != null ? dateVisited.getTime() : -1L);
        dest.writeString(keyActivity);
        dest.writeString(visitedInfo);
        dest.writeValue(planCount);
        dest.writeValue(activityCount);
        dest.writeValue(contactCount);
        // lastVisited is written last and must stay the last value the Parcel constructor reads.
        dest.writeLong(lastVisited != null ? lastVisited.getTime() : -1L);
    }
}
