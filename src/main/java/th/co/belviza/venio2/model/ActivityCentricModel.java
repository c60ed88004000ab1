/*
 * Holds a staff name and a timestamp, filled by Gson from the JSON keys StaffName and DateTime,
 * and passes them between Android components as a Parcelable. The Parcel constructor must read
 * fields in the same order that writeToParcel writes them.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ActivityCentricModel implements Parcelable {
    @SerializedName("StaffName")
    @Nullable
    public String staffName;

    @SerializedName("DateTime")
    @Nullable
    public Date dateTime;

    public ActivityCentricModel() {
    }

    protected ActivityCentricModel(Parcel in) {
        staffName = in.readString();
        // The date travels as epoch milliseconds, with -1 marking null: writeToParcel writes -1
        // for a null date, and any stored -1 becomes null here.
        long tmpDateTime = in.readLong();
        dateTime = tmpDateTime != -1 ? new Date(tmpDateTime) : null;
    }

    public static final Creator<ActivityCentricModel> CREATOR = new Creator<ActivityCentricModel>() {
        @Override
        public ActivityCentricModel createFromParcel(Parcel in) {
            return new ActivityCentricModel(in);
        }

        @Override
        public ActivityCentricModel[] newArray(int size) {
            return new ActivityCentricModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(staffName);
        parcel.writeLong(dateTime != null ? dateTime.getTime() : -1L);

    }
}
