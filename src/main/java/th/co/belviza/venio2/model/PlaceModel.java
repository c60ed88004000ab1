/*
 * Represents a chosen location with name, address, coordinates, id and accuracy. It is built
 * either from an AddressModel or from a Places SDK Place and passed between Android components as
 * a Parcelable. newInstance creates a fresh model, while copyValue overwrites an existing one in
 * place and returns it for chaining. The Parcel constructor reads in the same order writeToParcel
 * writes, starting with locationTopicName.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.annotations.SerializedName;

public class PlaceModel implements Parcelable {

    @SerializedName("Name")
    public String name;

    @SerializedName("Address")
    public String address;

    @SerializedName("LatLng")
    public LatLng latLng;

    @SerializedName("Id")
    public String id;

    @SerializedName("Accuracy")
    public Float accuracy;

    /**
     * This field has no SerializedName, so Gson uses the field name. Only
     * newInstance(AddressModel) fills it, from the branch field.
     */
    @Nullable
    public String locationTopicName;

    public PlaceModel() {
    }

    protected PlaceModel(Parcel in) {
        locationTopicName = in.readString();
        name = in.readString();
        address = in.readString();
        latLng = in.readParcelable(LatLng.class.getClassLoader());
        id = in.readString();
        accuracy = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static PlaceModel newInstance(AddressModel model) {
        PlaceModel placeModel = new PlaceModel();
        placeModel.id = model.placeId;
        placeModel.locationTopicName = model.branch;
        placeModel.name = model.locationName;
        placeModel.address = model.location;
        // LatLng needs both coordinates, so when either is null, latLng stays null.
        if (model.latitude != null && model.longitude != null) {
            placeModel.latLng = new LatLng(model.latitude, model.longitude);
        }
        return placeModel;
    }

    public static PlaceModel newInstance(Place place) {
        PlaceModel model = new PlaceModel();
        // A missing address becomes an empty string, so this factory never leaves address null;
        // copyValue below keeps the raw value instead.
        model.address = place.getAddress() == null ? "" : place.getAddress();
        model.id = place.getId();
        model.name = place.getName();
        model.latLng = place.getLatLng();
        return model;
    }

    /**
     * Overwrites address, id, name and latLng on this object, leaves accuracy and
     * locationTopicName as they were, and returns this.
     */
    public PlaceModel copyValue(Place place) {
        this.address = place.getAddress();
        this.id = place.getId();
        this.name = place.getName();
        this.latLng = place.getLatLng();
        return this;
    }

    public static final Creator<PlaceModel> CREATOR = new Creator<PlaceModel>() {
        @Override
        public PlaceModel createFromParcel(Parcel in) {
            return new PlaceModel(in);
        }

        @Override
        public PlaceModel[] newArray(int size) {
            return new PlaceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(locationTopicName);
        parcel.writeString(name);
        parcel.writeString(address);
        // LatLng is itself Parcelable. writeParcelable stores its class name so readParcelable can
        // find its CREATOR, and a null latLng reads back as null.
        parcel.writeParcelable(latLng, i);
        parcel.writeString(id);
        parcel.writeValue(accuracy);
    }
}
