/*
 * Carries a status plus a list of vwInventoryModel rows, keyed for Gson by StatusId, StatusName
 * and Inventory, and moves between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyInventoryModel implements Parcelable {

    @SerializedName("StatusId")
    public Integer statusId;

    @SerializedName("StatusName")
    public String statusName;

    @SerializedName("Inventory")
    public ArrayList<vwInventoryModel> vwInventorys;

    public MyInventoryModel() {
    }

    protected MyInventoryModel(Parcel in) {
        // readValue returns null when null was written, so a missing statusId survives the round
        // trip. The read order must match writeToParcel.
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
        vwInventorys = in.createTypedArrayList(vwInventoryModel.CREATOR);
    }

    public static final Creator<MyInventoryModel> CREATOR = new Creator<MyInventoryModel>() {
        @Override
        public MyInventoryModel createFromParcel(Parcel in) {
            return new MyInventoryModel(in);
        }

        @Override
        public MyInventoryModel[] newArray(int size) {
            return new MyInventoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(statusId);
        parcel.writeString(statusName);
        // A null list is written as a -1 length, which createTypedArrayList turns back into null.
        parcel.writeTypedList(vwInventorys);
    }
}
