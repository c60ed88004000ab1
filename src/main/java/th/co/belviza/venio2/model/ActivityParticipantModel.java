/*
 * Describes one participant of an activity: ids, user, status, remark, audit dates and user ids, a
 * nested activity and a picture URL. Gson maps it from JSON, and it is carried between components
 * as a Parcelable. The getters and setters give bean-style access to the same public fields. The
 * Parcel constructor reads the thirteen fields in exactly the order writeToParcel writes them;
 * adding or moving a field on only one side shifts every later read.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class ActivityParticipantModel implements Parcelable {
    @SerializedName("ActivityParticipantId")
    public Long id;

    @SerializedName("ActivityId")
    public Long activityId;

    @SerializedName("GroupId")
    public Integer groupId;

    @SerializedName("UserId")
    public String userId;

    @SerializedName("Status")
    public Integer status;

    @SerializedName("Remark")
    public String remark;

    /**
     * java.sql.Date is used here, unlike the java.util.Date in ActivityStateModel, and it reaches
     * the parcel as a Serializable object rather than as milliseconds.
     */
    @SerializedName("DateCreated")
    public Date dateCreated;

    @SerializedName("CreatedByUserId")
    public String createByUserId;

    @SerializedName("DateModified")
    public Date dateModified;

    @SerializedName("ModifiedByUserId")
    public String modifiedByUserId;

    @SerializedName("Activity")
    public ActivityModel activity;

    @SerializedName("StatusId")
    public Integer statusId;

    @SerializedName("PictureUrl")
    public String pictureUrl;

    public ActivityParticipantModel() {
    }

    protected ActivityParticipantModel(Parcel in) {
        // Boxed ids and counts go through readValue and writeValue, so a null written for id,
        // activityId, groupId, status or statusId reads back as null instead of failing.
        id = (Long) in.readValue(Long.class.getClassLoader());
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        groupId = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        remark = in.readString();
        // readSerializable returns the Date object that writeSerializable stored, or null when
        // null was written, so no -1 marker is needed for missing dates.
        dateCreated = (Date) in.readSerializable();
        createByUserId = in.readString();
        dateModified = (Date) in.readSerializable();
        modifiedByUserId = in.readString();
        // The nested activity may be null, because writeParcelable records null as well. The
        // ActivityModel class loader lets the parcel find its CREATOR.
        activity = in.readParcelable(ActivityModel.class.getClassLoader());
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        pictureUrl = in.readString();
    }

    public static final Creator<ActivityParticipantModel> CREATOR = new Creator<ActivityParticipantModel>() {
        @Override
        public ActivityParticipantModel createFromParcel(Parcel in) {
            return new ActivityParticipantModel(in);
        }

        @Override
        public ActivityParticipantModel[] newArray(int size) {
            return new ActivityParticipantModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public Long getActivityId() {
        return activityId;
    }

    public String getCreateByUserId() {
        return createByUserId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public Long getId() {
        return id;
    }

    public String getModifiedByUserId() {
        return modifiedByUserId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Unboxes statusId to int, so this throws NullPointerException whenever statusId is null, for
     * example after Gson parses JSON without a StatusId key.
     */
    public int getStatusId() {
        return statusId;
    }

    public String getUserId() {
        return userId;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setCreateByUserId(String createByUserId) {
        this.createByUserId = createByUserId;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModifiedByUserId(String modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Takes a primitive int, so this setter can never set statusId back to null; only direct field
     * access can.
     */
    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(id);
        parcel.writeValue(activityId);
        parcel.writeValue(groupId);
        parcel.writeString(userId);
        parcel.writeValue(status);
        parcel.writeString(remark);
        parcel.writeSerializable(dateCreated);
        parcel.writeString(createByUserId);
        parcel.writeSerializable(dateModified);
        parcel.writeString(modifiedByUserId);
        parcel.writeParcelable(activity, i);
        // statusId is written with writeValue even though its getter returns int, so a null value
        // still round-trips to the readValue in the constructor.
        parcel.writeValue(statusId);
        parcel.writeString(pictureUrl);
    }
}
