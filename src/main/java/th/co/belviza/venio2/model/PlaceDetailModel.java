/*
 * Holds a place id and its formatted address, mapped by Gson from the snake_case keys place_id and
 * formatted_address, and passed between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlaceDetailModel implements Parcelable {

    @SerializedName("place_id")
    public String placeId;

    @SerializedName("formatted_address")
    public String formatAddress;

    /**
     * Reads the two strings in the order writeToParcel writes them: id first, then address.
     */
    protected PlaceDetailModel(Parcel in) {
        placeId = in.readString();
        formatAddress = in.readString();
    }

    /**
     * Builds a model with only an id, leaving formatAddress null until it is set.
     */
    public PlaceDetailModel(String placeId) {
        this.placeId = placeId;
    }

    public PlaceDetailModel(String placeId, String formatAddress) {
        this.placeId = placeId;
        this.formatAddress = formatAddress;
    }

    /**
     * The platform calls createFromParcel to rebuild an instance from the parcel and newArray to
     * size arrays of this type.
     */
    public static final Creator<PlaceDetailModel> CREATOR = new Creator<PlaceDetailModel>() {
        @Override
        public PlaceDetailModel createFromParcel(Parcel in) {
            return new PlaceDetailModel(in);
        }

        @Override
        public PlaceDetailModel[] newArray(int size) {
            return new PlaceDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(placeId);
        parcel.writeString(formatAddress);
    }
}
