/*
 * Holds six optional string criteria for filtering customers, mapped to JSON keys by Gson. It also
 * moves between Android components as a Parcelable, with readString/writeString carrying any null
 * field through unchanged. The parcel constructor reads the strings in exactly the order
 * writeToParcel writes them, so the two lists must change together.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class CustomerFilterModel implements Parcelable {

    @SerializedName("CustomerType")
    @Nullable
    public String customerType;

    @SerializedName("CustomerOwner")
    @Nullable
    public String customerOwner;

    /**
     * Named filter here but sent and received as the JSON key FilterCustomer.
     */
    @SerializedName("FilterCustomer")
    @Nullable
    public String filter;

    @SerializedName("CustomerGroup")
    @Nullable
    public String customerGroup;

    @SerializedName("CustomerStatus")
    @Nullable
    public String customerStatus;

    @SerializedName("KeyWord")
    @Nullable
    public String keyword;

    public CustomerFilterModel() {
    }

    /**
     * Each readString consumes the next string written by writeToParcel, so reordering or adding a
     * field on one side only would shift every later value into the wrong field.
     */
    protected CustomerFilterModel(Parcel in) {
        customerType = in.readString();
        customerOwner = in.readString();
        filter = in.readString();
        customerGroup = in.readString();
        customerStatus = in.readString();
        keyword = in.readString();
    }

    public static final Creator<CustomerFilterModel> CREATOR = new Creator<CustomerFilterModel>() {
        @Override
        public CustomerFilterModel createFromParcel(Parcel in) {
            return new CustomerFilterModel(in);
        }

        @Override
        public CustomerFilterModel[] newArray(int size) {
            return new CustomerFilterModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(customerType);
        parcel.writeString(customerOwner);
        parcel.writeString(filter);
        parcel.writeString(customerGroup);
        parcel.writeString(customerStatus);
        parcel.writeString(keyword);
    }
}
