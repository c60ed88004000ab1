/*
 * A lookup entry, mapped by Gson from JSON. It holds a type's id, name and description, an
 * optional parent type, and the company, branch and channel it belongs to. Only the type id and
 * name go into a Parcel, so every other field is left at its default when an instance is rebuilt
 * from one.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MasterTypeModel implements Parcelable {
    @SerializedName("BranchId")
    public Integer branchId;
    @SerializedName("CompanyId")
    public Integer companyId;
    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @SerializedName("Status")
    public boolean status;
    @SerializedName("TypeDesc")
    public String typeDesc;
    @SerializedName("TypeId")
    public Integer typeId;
    @SerializedName("TypeName")
    public String typeName;
    /**
     * Holds another type's id when set, and is null when absent from the JSON.
     */
    @SerializedName("TypeParent")
    public Integer typeParent;
    @SerializedName("UserChannelId")
    public Integer userChannelId;

    public Integer getBranchId() {
        return this.branchId;
    }

    public Integer getCompanyId() {
        return this.companyId;
    }

    public boolean getStatus() {
        return this.status;
    }

    public String getTypeDesc() {
        return this.typeDesc;
    }

    public Integer getTypeId() {
        return this.typeId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public Integer getTypeParent() {
        return this.typeParent;
    }

    public Integer getUserChannelId() {
        return this.userChannelId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeParent(Integer typeParent) {
        this.typeParent = typeParent;
    }

    public void setUserChannelId(Integer userChannelId) {
        this.userChannelId = userChannelId;
    }

    public MasterTypeModel() {
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes just two fields. An object with typeId 3, typeName "A", branchId 5 and status
        // true comes back from the Parcel with typeId 3 and typeName "A", but with branchId null
        // and status false.
        dest.writeValue(this.typeId);
        dest.writeString(this.typeName);
    }

    /**
     * Reads the two values in the order written. readValue keeps a null id as null.
     */
    protected MasterTypeModel(Parcel in) {
        this.typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeName = in.readString();
    }

    public static final Parcelable.Creator<MasterTypeModel> CREATOR = new Parcelable.Creator<MasterTypeModel>() {
        @Override
        public MasterTypeModel createFromParcel(Parcel source) {
            return new MasterTypeModel(source);
        }

        @Override
        public MasterTypeModel[] newArray(int size) {
            return new MasterTypeModel[size];
        }
    };
}
