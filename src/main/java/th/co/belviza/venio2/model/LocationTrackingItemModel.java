/*
 * One entry inside a tracking group: a date, a time-range text and a found-location text, mapped
 * by Gson and passed through a Parcel.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LocationTrackingItemModel implements Parcelable {
    @SerializedName("Date")
    public Date date;

    @SerializedName("TimeRange")
    public String timeRange;

    @SerializedName("LocationFound")
    public String locationFound;

    public LocationTrackingItemModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Millisecond time, with -1 for a null date; the constructor reverses this.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.timeRange);
        dest.writeString(this.locationFound);
    }

    /**
     * Field order must stay date, time range, location found, as written above.
     * LocationTrackingGroupModel reads a whole list of these back to back, so one misread shifts
     * every later entry.
     */
    protected LocationTrackingItemModel(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.timeRange = in.readString();
        this.locationFound = in.readString();
    }

    public static final Creator<LocationTrackingItemModel> CREATOR = new Creator<LocationTrackingItemModel>() {
        @Override
        public LocationTrackingItemModel createFromParcel(Parcel source) {
            return new LocationTrackingItemModel(source);
        }

        @Override
        public LocationTrackingItemModel[] newArray(int size) {
            return new LocationTrackingItemModel[size];
        }
    };
}
