/*
 * Holds one line of an inventory as Gson maps it from JSON keys such as "Qty" and "Price", and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must visit the same eight fields in the same order: item id, inventory id, part id, qty, price,
 * inventory, part, then total price. That order is not the declaration order. The nested inventory
 * and part travel as Parcelables of their own and are rebuilt with their own class loaders.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InventoryItemModel implements Parcelable {
    @SerializedName("InventoryId")
    private Long inventoryId;
    @SerializedName("InventoryItemId")
    private Long inventoryItemId;
    @SerializedName("PartId")
    private Long partId;
    @SerializedName("Qty")
    private Integer qty;
    @SerializedName("Price")
    private Double price;
    /**
     * Stored as received. Nothing here derives it from qty and price, so changing either through a
     * setter leaves this value as it was.
     */
    @SerializedName("TotalPrice")
    private Double totalPrice;

    @SerializedName("Inventory")
    private InventoryModel inventory;
    @SerializedName("Part")
    private PartModel part;

    public InventoryModel getInventory() {
        return inventory;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public Long getInventoryItemId() {
        return inventoryItemId;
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

    public Integer getQty() {
        return qty;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setInventory(InventoryModel inventory) {
        this.inventory = inventory;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setInventoryItemId(Long inventoryItemId) {
        this.inventoryItemId = inventoryItemId;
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

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public InventoryItemModel() {
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields go through writeValue, which records a type tag before each value. A null
        // id, qty or price therefore survives the round trip as null rather than 0.
        dest.writeValue(this.inventoryItemId);
        dest.writeValue(this.inventoryId);
        dest.writeValue(this.partId);
        dest.writeValue(this.qty);
        dest.writeValue(this.price);
        // A null inventory or part is written as a null Parcelable and read back as null.
        dest.writeParcelable(this.inventory, flags);
        dest.writeParcelable(this.part, flags);
        dest.writeValue(this.totalPrice);
    }

    /**
     * Reads in exactly the write order. Reading price before qty, for example, would cast a Double
     * to Integer and throw ClassCastException.
     */
    protected InventoryItemModel(Parcel in) {
        this.inventoryItemId = (Long) in.readValue(Long.class.getClassLoader());
        this.inventoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.partId = (Long) in.readValue(Long.class.getClassLoader());
        this.qty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.inventory = in.readParcelable(InventoryModel.class.getClassLoader());
        this.part = in.readParcelable(PartModel.class.getClassLoader());
        this.totalPrice = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel; the protected constructor
     * does the field work.
     */
    public static final Parcelable.Creator<InventoryItemModel> CREATOR = new Parcelable.Creator<InventoryItemModel>() {
        @Override
        public InventoryItemModel createFromParcel(Parcel source) {
            return new InventoryItemModel(source);
        }

        @Override
        public InventoryItemModel[] newArray(int size) {
            return new InventoryItemModel[size];
        }
    };
}
