/*
 * Holds one part of an address as a long name, a short name and a type string, read by Gson from
 * snake_case JSON keys or built by the three-argument constructor. It is parceled as three strings
 * in a fixed order: longName, shortName, then type.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddressComponentModel implements Parcelable {
    @SerializedName("long_name")
    public String longName;

    @SerializedName("short_name")
    public String shortName;

    /**
     * The JSON key is types, but the value is held in a single String field.
     */
    @SerializedName("types")
    public String type;

    public AddressComponentModel(String longName, String shortName, String type) {
        this.longName = longName;
        this.shortName = shortName;
        this.type = type;
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them.
     */
    protected AddressComponentModel(Parcel in) {
        this.longName = in.readString();
        this.shortName = in.readString();
        this.type = in.readString();
    }

    public static final Creator<AddressComponentModel> CREATOR = new Creator<AddressComponentModel>() {
        @Override
        public AddressComponentModel createFromParcel(Parcel in) {
            return new AddressComponentModel(in);
        }

        @Override
        public AddressComponentModel[] newArray(int size) {
            return new AddressComponentModel[size];
        }
    };

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getType() {
        return type;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(this.longName);
        parcel.writeString(this.shortName);
        parcel.writeString(this.type);
    }
}
