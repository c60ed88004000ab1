/*
 * A user's tracked position, mapped by Gson from JSON and passed through a Parcel. It holds
 * coordinates, location text and name, the owner id and the creation time. Its id key is
 * "UserLocationTrackingId" with a capital U; LocationTrackingDetailModel has the same fields but
 * reads the lowercase key.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LocationTrackingModel implements Parcelable {
    /**
     * A primitive int, so an absent key gives 0.
     */
    @SerializedName("UserLocationTrackingId")
    public int userLocationTrackingId;

    @SerializedName("UserId")
    public String userId;

    /**
     * Primitive doubles, so a missing coordinate reads as 0.0, which is also a valid coordinate;
     * callers cannot tell the two apart.
     */
    @SerializedName("Latitude")
    public double latitude;

    @SerializedName("Longitude")
    public double longitude;

    @SerializedName("Location")
    public String location;

    @SerializedName("LocationName")
    public String locationName;

    @SerializedName("DateCreated")
    public Date dateCreated;

    public LocationTrackingModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userLocationTrackingId);
        dest.writeString(this.userId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.location);
        dest.writeString(this.locationName);
        // Stores the time in milliseconds, or -1 when the date is null.
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : -1);
    }

    protected LocationTrackingModel(Parcel in) {
        this.userLocationTrackingId = in.readInt();
        this.userId = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.location = in.readString();
        this.locationName = in.readString();
        // Reads the long back and maps -1 to null; any other value is wrapped in a new Date.
        long tmpDateCreated = in.readLong();
        this.dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
    }

    public static final Creator<LocationTrackingModel> CREATOR = new Creator<LocationTrackingModel>() {
        @Override
        public LocationTrackingModel createFromParcel(Parcel source) {
            return new LocationTrackingModel(source);
        }

        @Override
        public LocationTrackingModel[] newArray(int size) {
            return new LocationTrackingModel[size];
        }
    };
}
