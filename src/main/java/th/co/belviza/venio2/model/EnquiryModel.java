/*
 * Wraps a type, a count and a list of enquiry items read from JSON by Gson. Type and count are
 * parcelled with writeValue/readValue so null survives. The item list is nested through each
 * item's own creator and writeToParcel, so the whole result can be handed between Android
 * components in one parcel.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnquiryModel implements Parcelable {

    @SerializedName("Type")
    private Integer type;

    /**
     * Stored as received; nothing here checks that it equals the size of data.
     */
    @SerializedName("Count")
    private Integer count;

    @SerializedName("Data")
    private ArrayList<EnquiryItemModel> data;

    public EnquiryModel() {
    }

    protected EnquiryModel(Parcel in) {
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds each element with EnquiryItemModel.CREATOR, and must stay after the two
        // readValue calls to mirror the write order.
        data = in.createTypedArrayList(EnquiryItemModel.CREATOR);
    }

    public static final Creator<EnquiryModel> CREATOR = new Creator<EnquiryModel>() {
        @Override
        public EnquiryModel createFromParcel(Parcel in) {
            return new EnquiryModel(in);
        }

        @Override
        public EnquiryModel[] newArray(int size) {
            return new EnquiryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCount() {
        return count;
    }

    public ArrayList<EnquiryItemModel> getData() {
        return data;
    }

    public Integer getType() {
        return type;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setData(ArrayList<EnquiryItemModel> data) {
        this.data = data;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(type);
        parcel.writeValue(count);
        parcel.writeTypedList(data);
    }
}
