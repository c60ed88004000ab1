/*
 * Carries a status plus a list of vwPurchaseRequisitionModel rows, read from JSON under StatusId,
 * StatusName and Purchase, and passes between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPurchaseModel implements Parcelable {

    public MyPurchaseModel() {
    }

    /**
     * Reads statuId, statusName and the requisition list in the same order writeToParcel writes
     * them. Changing either side alone shifts every later read.
     */
    protected MyPurchaseModel(Parcel in) {
        statuId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
        vwPurchaseRequisitions = in.createTypedArrayList(vwPurchaseRequisitionModel.CREATOR);
    }

    @SerializedName("StatusId")
    public Integer statuId;

    @SerializedName("StatusName")
    public String statusName;

    @SerializedName("Purchase")
    public ArrayList<vwPurchaseRequisitionModel> vwPurchaseRequisitions;

    public static final Creator<MyPurchaseModel> CREATOR = new Creator<MyPurchaseModel>() {
        @Override
        public MyPurchaseModel createFromParcel(Parcel in) {
            return new MyPurchaseModel(in);
        }

        @Override
        public MyPurchaseModel[] newArray(int size) {
            return new MyPurchaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags the value's type, so a null statuId is written and read back as null.
        parcel.writeValue(statuId);
        parcel.writeString(statusName);
        parcel.writeTypedList(vwPurchaseRequisitions);
    }
}
