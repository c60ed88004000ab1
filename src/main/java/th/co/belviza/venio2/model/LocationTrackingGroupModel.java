/*
 * Groups tracking entries under one date, as Gson maps them from "DateGroup" and "Datas", and
 * passes the group through a Parcel. Each entry is written by LocationTrackingItemModel itself.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class LocationTrackingGroupModel implements Parcelable {
    @SerializedName("DateGroup")
    public Date dateGroup;

    @SerializedName("Datas")
    public ArrayList<LocationTrackingItemModel> datas;

    public LocationTrackingGroupModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date becomes -1 here, and -1 becomes null in the constructor. A date of
        // 1,700,000,000,000 ms is written and read back unchanged.
        dest.writeLong(this.dateGroup != null ? this.dateGroup.getTime() : -1);
        // Typed list with no class name per entry, so the reader names
        // LocationTrackingItemModel.CREATOR. A null list comes back as null.
        dest.writeTypedList(this.datas);
    }

    protected LocationTrackingGroupModel(Parcel in) {
        long tmpDateGroup = in.readLong();
        this.dateGroup = tmpDateGroup == -1 ? null : new Date(tmpDateGroup);
        this.datas = in.createTypedArrayList(LocationTrackingItemModel.CREATOR);
    }

    public static final Creator<LocationTrackingGroupModel> CREATOR = new Creator<LocationTrackingGroupModel>() {
        @Override
        public LocationTrackingGroupModel createFromParcel(Parcel source) {
            return new LocationTrackingGroupModel(source);
        }

        @Override
        public LocationTrackingGroupModel[] newArray(int size) {
            return new LocationTrackingGroupModel[size];
        }
    };
}
