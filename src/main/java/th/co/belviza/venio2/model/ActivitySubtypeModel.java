/*
 * Joins an activity id to an activity type id, with an active flag and optional nested
 * ActivityModel and ActivityTypeModel. Its fields are private, so Gson fills them by reflection
 * and callers use the getters and setters. The nested activity and activityType have no accessors
 * and are reached only through JSON or the parcel.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivitySubtypeModel implements Parcelable {
    @SerializedName("ActivityTypeId")
    private Integer activityTypeId;

    @SerializedName("ActivityId")
    private Long activityId;

    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("Activity")
    private ActivityModel activity;

    @SerializedName("ActivityType")
    private ActivityTypeModel activityType;

    public ActivitySubtypeModel() {
    }

    protected ActivitySubtypeModel(Parcel in) {
        // Fields are read in the order writeToParcel writes them: type id, activity id, flag,
        // activity, type. The two ids use readValue, so nulls are kept.
        activityTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        // The boolean is one byte, 1 for true and 0 for false, and any nonzero byte reads as true.
        isActive = in.readByte() != 0;
        activity = in.readParcelable(ActivityModel.class.getClassLoader());
        // The nested type may be null, and the ActivityTypeModel class loader is used to find its
        // CREATOR.
        activityType = in.readParcelable(ActivityTypeModel.class.getClassLoader());
    }

    public static final Creator<ActivitySubtypeModel> CREATOR = new Creator<ActivitySubtypeModel>() {
        @Override
        public ActivitySubtypeModel createFromParcel(Parcel in) {
            return new ActivitySubtypeModel(in);
        }

        @Override
        public ActivitySubtypeModel[] newArray(int size) {
            return new ActivitySubtypeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Integer getActivityTypeId() {
        return activityTypeId;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityTypeId(Integer activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(activityTypeId);
        parcel.writeValue(activityId);
        parcel.writeByte((byte) (isActive ? 1 : 0));
        parcel.writeParcelable(activity, i);
        parcel.writeParcelable(activityType, i);
    }
}
