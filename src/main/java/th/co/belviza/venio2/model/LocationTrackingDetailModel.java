/*
 * One recorded position of a user, read from JSON by Gson and passed through a Parcel. It holds
 * latitude and longitude, a location text and name, and the time it was created. Its fields and
 * Parcel order match LocationTrackingModel, but its id is mapped from the lowercase key
 * "userLocationTrackingId".
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LocationTrackingDetailModel implements Parcelable {
    /**
     * A primitive, so a missing key gives 0, the same as a real id of 0.
     */
    @SerializedName("userLocationTrackingId")
    public int userLocationTrackingId;

    @SerializedName("UserId")
    public String userId;

    /**
     * Primitive doubles, so a coordinate missing from the JSON reads as 0.0.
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

    public LocationTrackingDetailModel() {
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
        // Dates travel as epoch milliseconds, with -1 standing for null. The constructor turns -1
        // back into null, so a Date of exactly -1 ms would also come back as null.
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : -1);
    }

    /**
     * Reads fields in the write order. The primitive reads carry no tags, so any shift in order
     * silently misassigns values instead of failing.
     */
    protected LocationTrackingDetailModel(Parcel in) {
        this.userLocationTrackingId = in.readInt();
        this.userId = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.location = in.readString();
        this.locationName = in.readString();
        long tmpDateCreated = in.readLong();
        this.dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
    }

    public static final Creator<LocationTrackingDetailModel> CREATOR = new Creator<LocationTrackingDetailModel>() {
        @Override
        public LocationTrackingDetailModel createFromParcel(Parcel source) {
            return new LocationTrackingDetailModel(source);
        }

        @Override
        public LocationTrackingDetailModel[] newArray(int size) {
            return new LocationTrackingDetailModel[size];
        }
    };
}
