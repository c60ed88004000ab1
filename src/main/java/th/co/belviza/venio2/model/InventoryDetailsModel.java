/*
 * Carries a part id, a quantity and a price, read from JSON by Gson into private fields and sent
 * as a Parcelable. All three fields are boxed and go through writeValue/readValue in the same
 * order. Each one can therefore be null on either side of the round trip.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InventoryDetailsModel implements Parcelable {

    @SerializedName("PartId")
    private Long partId;

    @SerializedName("Qty")
    private Integer qty;

    /**
     * The key is the lowercase "price", while the other two keys are capitalised. Gson matches
     * names exactly, so JSON that uses "Price" would leave this field null.
     */
    @SerializedName("price")
    private Double price;

    protected InventoryDetailsModel(Parcel in) {
        // Reads back in the order partId, qty, price, matching writeToParcel. A boxed null written
        // by writeValue returns here as null.
        partId = (Long) in.readValue(Long.class.getClassLoader());
        qty = (Integer) in.readValue(Integer.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<InventoryDetailsModel> CREATOR = new Creator<InventoryDetailsModel>() {
        @Override
        public InventoryDetailsModel createFromParcel(Parcel in) {
            return new InventoryDetailsModel(in);
        }

        @Override
        public InventoryDetailsModel[] newArray(int size) {
            return new InventoryDetailsModel[size];
        }
    };

    public InventoryDetailsModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(partId);
        parcel.writeValue(qty);
        parcel.writeValue(price);
    }

    public Long getPartId() {
        return partId;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getQty() {
        return qty;
    }

    public void setPartId(Long partId) {
        this.partId = partId;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

}
