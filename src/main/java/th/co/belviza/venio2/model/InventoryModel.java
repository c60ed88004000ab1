/*
 * Groups an inventory id, a remark and its list of parts, and passes them through a Parcel. With
 * no SerializedName annotations, Gson would match JSON keys to the field names themselves.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InventoryModel implements Parcelable {

    private String inventoryId;
    private ArrayList<PartModel> partModels;
    private String remark;

    public InventoryModel() {
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public ArrayList<PartModel> getPartModels() {
        return partModels;
    }

    public String getRemark() {
        return remark;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setPartModels(ArrayList<PartModel> partModels) {
        this.partModels = partModels;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inventoryId);
        dest.writeString(this.remark);
        // writeTypedList stores only each part's fields, not its class name, so the reader must
        // name PartModel.CREATOR. A null list is written as a length of -1 and read back as null.
        dest.writeTypedList(this.partModels);
    }

    /**
     * Must mirror writeToParcel: id, then remark, then parts.
     */
    protected InventoryModel(Parcel in) {
        this.inventoryId = in.readString();
        this.remark = in.readString();
        this.partModels = in.createTypedArrayList(PartModel.CREATOR);
    }

    public static final Parcelable.Creator<InventoryModel> CREATOR = new Parcelable.Creator<InventoryModel>() {
        @Override
        public InventoryModel createFromParcel(Parcel source) {
            return new InventoryModel(source);
        }

        @Override
        public InventoryModel[] newArray(int size) {
            return new InventoryModel[size];
        }
    };
}
