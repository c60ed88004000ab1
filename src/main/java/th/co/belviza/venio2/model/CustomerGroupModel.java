/*
 * Carries one customer group record as parsed from JSON by Gson and as moved between Android
 * components through a Parcel. Boxed numbers and the flag go through writeValue/readValue, which
 * tag each value with its type and so keep null, while the two dates are flattened to epoch
 * milliseconds with -1 standing for null. The constructor must read fields in the same order
 * writeToParcel writes them.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CustomerGroupModel implements Parcelable {

        @SerializedName("CustomerGroupId")
        @Nullable
        public Integer customerGroupId;

        @SerializedName("CompanyId")
        @Nullable
        public Integer companyId;

        @SerializedName("CustomerGroupName")
        @Nullable
        public String customerGroupName;

        @SerializedName("IsActive")
        @Nullable
        public Boolean isActive;

        @SerializedName("CreatedByUserId")
        @Nullable
        public String createdByUserId;

        @SerializedName("DateCreated")
        @Nullable
        public Date dateCreated;

        @SerializedName("ModifiedByUserId")
        @Nullable
        public String modifiedByUserId;

        @SerializedName("DateModified")
        @Nullable
        public Date dateModified;

    public CustomerGroupModel() {
    }

    protected CustomerGroupModel(Parcel in) {
        // readValue returns Object, so this cast relies on the writer having stored an Integer or
        // null in this slot.
        customerGroupId = (Integer) in.readValue(Integer.class.getClassLoader());
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        customerGroupName = in.readString();
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        createdByUserId = in.readString();
        // A date is read back as a raw long where -1 marks null, so a Date set to exactly -1 ms
        // before the epoch also comes back as null.
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
        modifiedByUserId = in.readString();
        long tmpDateModified = in.readLong();
        dateModified = tmpDateModified != -1 ? new Date(tmpDateModified) : null;
    }

    public static final Creator<CustomerGroupModel> CREATOR = new Creator<CustomerGroupModel>() {
        @Override
        public CustomerGroupModel createFromParcel(Parcel in) {
            return new CustomerGroupModel(in);
        }

        @Override
        public CustomerGroupModel[] newArray(int size) {
            return new CustomerGroupModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(customerGroupId);
        parcel.writeValue(companyId);
        parcel.writeString(customerGroupName);
        parcel.writeValue(isActive);
        parcel.writeString(createdByUserId);
        // Writes getTime() in milliseconds, or -1 for a null date, matching the check in the
        // constructor.
        parcel.writeLong(dateCreated != null ? dateCreated.getTime() : -1);
        parcel.writeString(modifiedByUserId);
        parcel.writeLong(dateModified != null ? dateModified.getTime() : -1);
    }
}
