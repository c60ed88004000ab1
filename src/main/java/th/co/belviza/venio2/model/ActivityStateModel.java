/*
 * Records one status entry of an activity: state and activity ids, status id and name, remark,
 * creator, creation date, nested activity, full name and picture URL. The fields are read from
 * JSON by Gson and passed between components as a Parcelable. Getters and setters cover every
 * field except activity, which is reached only through the public field. Ten fields pass through
 * the parcel in one fixed order, and writeToParcel and the Parcel constructor must keep that order
 * in step.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ActivityStateModel implements Parcelable {
    @SerializedName("ActivityStateId")
    public Long activityStateId;

    @SerializedName("ActivityId")
    public Long activityId;

    @SerializedName("StatusId")
    public Integer statusId;

    @SerializedName("StatusName")
    public String statusName;

    @SerializedName("Remark")
    public String remark;

    @SerializedName("CreatedByUserId")
    public String createdByUserId;

    /**
     * A java.util.Date, which is sent as epoch milliseconds rather than as a Serializable object.
     */
    @SerializedName("DateCreated")
    public Date dateCreated;

    @SerializedName("Activity")
    public ActivityModel activity;

    @SerializedName("Fullname")
    public String fullname;

    @SerializedName("PictureUrl")
    public String pictureUrl;

    public ActivityStateModel() {
    }

    protected ActivityStateModel(Parcel in) {
        // readValue matches writeValue for the boxed ids, so each null Long or Integer is restored
        // as null.
        activityStateId = (Long) in.readValue(Long.class.getClassLoader());
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
        remark = in.readString();
        createdByUserId = in.readString();
        // -1 marks a null date: a dateCreated of 1000 ms is written as 1000 and read back as new
        // Date(1000), while a null date is written as -1 and read back as null.
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
        // The nested activity is read back with the ActivityModel class loader, and it comes back
        // null if null was written.
        activity = in.readParcelable(ActivityModel.class.getClassLoader());
        fullname = in.readString();
        pictureUrl = in.readString();
    }

    public static final Creator<ActivityStateModel> CREATOR = new Creator<ActivityStateModel>() {
        @Override
        public ActivityStateModel createFromParcel(Parcel in) {
            return new ActivityStateModel(in);
        }

        @Override
        public ActivityStateModel[] newArray(int size) {
            return new ActivityStateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Long getActivityStateId() {
        return activityStateId;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityStateId(Long activityStateId) {
        this.activityStateId = activityStateId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(activityStateId);
        parcel.writeValue(activityId);
        parcel.writeValue(statusId);
        parcel.writeString(statusName);
        parcel.writeString(remark);
        parcel.writeString(createdByUserId);
        // Mirrors the -1 marker read in the Parcel constructor, so the date must stay at this
        // position in the sequence and keep the same encoding on both sides.
        parcel.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        parcel.writeParcelable(activity, i);
        parcel.writeString(fullname);
        parcel.writeString(pictureUrl);
    }
}
