/*
 * Groups parts under a type, read by Gson from the PartTypeId, PartTypeName, CompanyId, IsActive
 * and Parts keys and passed between Android components as a Parcelable. It and PartModel nest in
 * each other: a part writes its type, and the type writes its parts, each through the other's
 * Parcelable code.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PartTypeModel implements Parcelable {

    @SerializedName("PartTypeId")
    private Integer partTypeId;

    @SerializedName("PartTypeName")
    private String partTypeName;

    @SerializedName("CompanyId")
    private Integer companyId;

    @SerializedName("IsActive")
    private Boolean isActive;

    /**
     * These are the parts belonging to this type. Each part may carry its own PartTypeModel, so
     * parceling one side also parcels the other.
     */
    @SerializedName("Parts")
    private ArrayList<PartModel> partModels;

    public PartTypeModel() {
    }

    /**
     * The order matches writeToParcel. The parts list is rebuilt with PartModel.CREATOR, which in
     * turn reads each part's nested type.
     */
    protected PartTypeModel(Parcel in) {
        partTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        partTypeName = in.readString();
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        partModels = in.createTypedArrayList(PartModel.CREATOR);
    }

    public static final Creator<PartTypeModel> CREATOR = new Creator<PartTypeModel>() {
        @Override
        public PartTypeModel createFromParcel(Parcel in) {
            return new PartTypeModel(in);
        }

        @Override
        public PartTypeModel[] newArray(int size) {
            return new PartTypeModel[size];
        }
    };

    public Boolean getActive() {
        return isActive;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public ArrayList<PartModel> getPartModels() {
        return partModels;
    }

    public Integer getPartTypeId() {
        return partTypeId;
    }

    public String getPartTypeName() {
        return partTypeName;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setPartModels(ArrayList<PartModel> partModels) {
        this.partModels = partModels;
    }

    public void setPartTypeId(Integer partTypeId) {
        this.partTypeId = partTypeId;
    }

    public void setPartTypeName(String partTypeName) {
        this.partTypeName = partTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the wrapper fields with writeValue so nulls round-trip, then writes the part list. A
     * null list becomes a -1 length that reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(partTypeId);
        parcel.writeString(partTypeName);
        parcel.writeValue(companyId);
        parcel.writeValue(isActive);
        parcel.writeTypedList(partModels);
    }
}
