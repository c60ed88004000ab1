/*
 * Holds an activity's name, assignee and total distance for expense use, filled by Gson from JSON
 * and sent between Android components as a Parcelable. writeToParcel writes activityId,
 * activityName, assignToUserId and totalDistance in that order, and the parcel constructor reads
 * them back in the same order. The declaration order differs from this, so the two parcel methods
 * must agree with each other, not with the field order.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class vwActivityForExpense implements Parcelable {

    @SerializedName("ActivityId")
    private Long activityId;
    @SerializedName("TotalDistance")
    private Double totalDistance;
    @SerializedName("ActivityName")
    private String activityName;
    @SerializedName("AssignToUserId")
    private String assignToUserId;

    public vwActivityForExpense() {
    }

    /**
     * Boxed Long and Double are read with readValue, which gives back null when null was written
     * by writeValue below.
     */
    protected vwActivityForExpense(Parcel in) {
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        activityName = in.readString();
        assignToUserId = in.readString();
        totalDistance = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<vwActivityForExpense> CREATOR = new Creator<vwActivityForExpense>() {
        @Override
        public vwActivityForExpense createFromParcel(Parcel in) {
            return new vwActivityForExpense(in);
        }

        @Override
        public vwActivityForExpense[] newArray(int size) {
            return new vwActivityForExpense[size];
        }
    };

    public Long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAssignToUserId() {
        return assignToUserId;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAssignToUserId(String assignToUserId) {
        this.assignToUserId = assignToUserId;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds no field names, so changing this order or adding a field needs the same
        // change in the parcel constructor.
        dest.writeValue(activityId);
        dest.writeString(activityName);
        dest.writeString(assignToUserId);
        dest.writeValue(totalDistance);
    }
}
