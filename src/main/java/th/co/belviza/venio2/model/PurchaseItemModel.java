/*
 * Holds one line of a purchase requisition as Gson maps it from the JSON keys named in the
 * annotations. A line carries a part, its quantity and price, and the ids that link it to a part
 * and to a requisition, plus optional nested copies of both. The same object is passed between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PurchaseItemModel implements Parcelable {

    @SerializedName("PurchaseItemId")
    private Long purchaseItemId;

    @SerializedName("PurchaseRequisitionId")
    private Long purchaseRequisitionId;

    @SerializedName("PartId")
    private Long partId;

    @SerializedName("Qty")
    private Integer qty;

    @SerializedName("Price")
    private Double price;

    @SerializedName("Part")
    private PartModel part;

    @SerializedName("PurchaseRequisition")
    private PurchaseRequisitionModel purchaseRequisition;

    public PurchaseItemModel() {
    }

    /**
     * Rebuilds the item from a parcel made by writeToParcel. The parcel has no field names, so
     * each read must stay at the same position as its write; a swapped or missing read shifts
     * every later field.
     */
    protected PurchaseItemModel(Parcel in) {
        // readValue pairs with writeValue, which records a type tag before the value, so a null
        // boxed id, quantity or price comes back as null.
        purchaseItemId = (Long) in.readValue(Long.class.getClassLoader());
        purchaseRequisitionId = (Long) in.readValue(Long.class.getClassLoader());
        partId = (Long) in.readValue(Long.class.getClassLoader());
        qty = (Integer) in.readValue(Integer.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        // readParcelable returns null when writeParcelable was given null, so an item written
        // without its nested part or requisition is read back without one.
        part = in.readParcelable(PartModel.class.getClassLoader());
        purchaseRequisition = in.readParcelable(PurchaseRequisitionModel.class.getClassLoader());
    }

    public PartModel getPart() {
        return part;
    }

    public Long getPartId() {
        return partId;
    }

    public Double getPrice() {
        return price;
    }

    public Long getPurchaseItemId() {
        return purchaseItemId;
    }

    public PurchaseRequisitionModel getPurchaseRequisition() {
        return purchaseRequisition;
    }

    public Long getPurchaseRequisitionId() {
        return purchaseRequisitionId;
    }

    public Integer getQty() {
        return qty;
    }

    public void setPart(PartModel part) {
        this.part = part;
    }

    public void setPartId(Long partId) {
        this.partId = partId;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPurchaseItemId(Long purchaseItemId) {
        this.purchaseItemId = purchaseItemId;
    }

    public void setPurchaseRequisition(PurchaseRequisitionModel purchaseRequisition) {
        this.purchaseRequisition = purchaseRequisition;
    }

    public void setPurchaseRequisitionId(Long purchaseRequisitionId) {
        this.purchaseRequisitionId = purchaseRequisitionId;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(purchaseItemId);
        dest.writeValue(purchaseRequisitionId);
        dest.writeValue(partId);
        dest.writeValue(qty);
        dest.writeValue(price);
        // Nested objects are written with their own writeToParcel, so this item's parcel holds the
        // full part and requisition, including everything they hold.
        dest.writeParcelable(part, flags);
        dest.writeParcelable(purchaseRequisition, flags);
    }

    public static final Creator<PurchaseItemModel> CREATOR = new Creator<PurchaseItemModel>() {
        @Override
        public PurchaseItemModel createFromParcel(Parcel in) {
            return new PurchaseItemModel(in);
        }

        @Override
        public PurchaseItemModel[] newArray(int size) {
            return new PurchaseItemModel[size];
        }
    };
}
