/*
 * Holds one customer address, with location, contact details, coordinates and type data, mapped by
 * Gson. newInstance builds one from a picked place. generateID gives it a random local id when the
 * server has assigned no addressId. cloneExceptIdTo copies its contents while taking over another
 * address's ids. writeToParcel and the Parcel constructor flatten and rebuild it in one fixed
 * field order.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class AddressModel extends AddressModelBaseItem implements Parcelable, Cloneable {
    @Nullable
    @SerializedName("Location")
    public String location;
    @SerializedName("AddressType")
    public int addressType;
    @Nullable
    @SerializedName("LocationName")
    public String locationName;
    /**
     * Has no SerializedName, so Gson maps it under its own field name; it holds the local id that
     * generateID sets when addressId is null.
     */
    public @Nullable
    Long generateId;
    @SerializedName("AddressId")
    public Long addressId;
    @SerializedName("CustomerId")
    public Long customerId;
    @Nullable
    @SerializedName("PlaceId")
    public String placeId;
    @Nullable
    @SerializedName("Branch")
    public String branch;
    @Nullable
    @SerializedName("AddressPart1")
    public String addressPart1;
    @Nullable
    @SerializedName("AddressPart2")
    public String addressPart2;
    @Nullable
    @SerializedName("Province")
    public String province;
    @Nullable
    @SerializedName("ZipCode")
    public String zipCode;
    @Nullable
    @SerializedName("Phone")
    public String phone;
    @Nullable
    @SerializedName("Mobile")
    public String mobile;
    @Nullable
    @SerializedName("Fax")
    public String fax;
    @Nullable
    @SerializedName("Notes")
    public String note;
    @Nullable
    @SerializedName("IsActive")
    public Boolean isActive;
    @Nullable
    @SerializedName("CreatedByUserId")
    public String createdByUserId;
    @Nullable
    @SerializedName("DateCreated")
    public Date dateCreated;
    @Nullable
    @SerializedName("Latitude")
    public Double latitude;
    @Nullable
    @SerializedName("Longitude")
    public Double longitude;
    @Nullable
    @SerializedName("Customer")
    public CustomerModel customer;
    /**
     * Parceled with writeList and read back with readArrayList, so it is the last item in the
     * Parcel.
     */
    @SerializedName("CustomerAddressTypeModel")
    public ArrayList<CustomerAddressTypeModel> listCutomerAddressType;

    public AddressModel() {
    }

    /**
     * The read order mirrors writeToParcel, not the field declarations. location, locationName,
     * customer and addressType come last, before only listCutomerAddressType, even though they are
     * declared first, so keep both lists aligned.
     */
    protected AddressModel(Parcel in) {
        generateId = (Long) in.readValue(Long.class.getClassLoader());
        addressId = (Long) in.readValue(Long.class.getClassLoader());
        customerId = (Long) in.readValue(Long.class.getClassLoader());
        placeId = in.readString();
        branch = in.readString();
        addressPart1 = in.readString();
        addressPart2 = in.readString();
        province = in.readString();
        zipCode = in.readString();
        phone = in.readString();
        mobile = in.readString();
        fax = in.readString();
        note = in.readString();
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        createdByUserId = in.readString();
        long tmpDateCreated = in.readLong();
        // -1 stands for a null dateCreated, matching the -1L that writeToParcel writes.
        dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        location = in.readString();
        locationName = in.readString();
        customer = in.readParcelable(CustomerModel.class.getClassLoader());
        addressType = in.readInt();
        // readArrayList returns an untyped list whose elements are rebuilt with the
        // CustomerAddressTypeModel class loader.
        listCutomerAddressType = in.readArrayList(CustomerAddressTypeModel.class.getClassLoader());
    }

    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    /**
     * Copies from a place into an address. A null place gives an empty model. Otherwise the
     * coordinates, name, topic name and id are copied, and the place's address fills both
     * addressPart1 and location. Every other field stays at its default, and latLng must be
     * non-null or the first assignment throws.
     */
    public static AddressModel newInstance(@Nullable PlaceModel placeModel) {
        AddressModel addressModel = new AddressModel();
        if (placeModel != null) {
            addressModel.latitude = placeModel.latLng.latitude;
            addressModel.longitude = placeModel.latLng.longitude;
            addressModel.addressPart1 = placeModel.address;
            addressModel.branch = placeModel.locationTopicName;
            addressModel.locationName = placeModel.name;
            addressModel.location = placeModel.address;
            addressModel.placeId = placeModel.id;
        }
        return addressModel;
    }

    /**
     * Returns a copy of this address that carries the ids of the given model.
     */
    @Nullable
    public AddressModel cloneExceptIdTo(@Nullable AddressModel addressModel) {
        if (addressModel == null) {
            return null;
        }

        AddressModel model = null;

        try {
            // Starts from a copy of this address; only the two ids of the argument are used
            // afterward.
            model = (AddressModel) clone();
            // Backup ID
            Long generateId = addressModel.generateId;
            Long addressId = addressModel.addressId;

            // Recover ID
            model.generateId = generateId;
            // For example, if this address has addressId 5 and the argument has addressId null and
            // generateId 42, the result has addressId null and generateId 42.
            model.addressId = addressId;

        } catch (CloneNotSupportedException e) {
            // When cloning is refused, the trace is printed and the method returns null, the same
            // as for a null argument.
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Sets generateId only when both ids are null, so calling it again, or calling it on an
     * address the server already knows, does nothing.
     */
    public void generateID() {
        if (this.addressId == null && this.generateId == null) {
            // nextInt returns 0 up to bound minus 1, so with a bound of Integer.MAX_VALUE - 1000
            // the id falls between 0 and 2147482646; two addresses can draw the same value.
            this.generateId = Long.valueOf(new Random().nextInt(Integer.MAX_VALUE - 1000));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order runs from generateId to listCutomerAddressType and must match the Parcel
        // constructor field for field.
        dest.writeValue(generateId);
        dest.writeValue(addressId);
        dest.writeValue(customerId);
        dest.writeString(placeId);
        dest.writeString(branch);
        dest.writeString(addressPart1);
        dest.writeString(addressPart2);
        dest.writeString(province);
        dest.writeString(zipCode);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(fax);
        dest.writeString(note);
        dest.writeValue(isActive);
        dest.writeString(createdByUserId);
        // A null dateCreated is written as -1L, the sentinel the constructor turns back into null.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(location);
        dest.writeString(locationName);
        // The nested customer is written through its own Parcelable form with the same flags.
        dest.writeParcelable(customer, flags);
        dest.writeInt(addressType);
        dest.writeList(listCutomerAddressType);
    }
}
