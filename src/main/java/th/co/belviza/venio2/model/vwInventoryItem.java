/*
 * Holds one line of an inventory record, filled by Gson from the JSON keys named in its
 * annotations and passed between Android components as a Parcelable. The Parcel constructor reads
 * the fields in the same order that writeToParcel writes them, so the two must change together.
 * The getters and setters only read and assign the public fields, which callers may also use
 * directly. Every number is a boxed type, so a missing JSON key or a null written to the parcel
 * comes back as null rather than zero.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class vwInventoryItem
        implements Parcelable
{

    /**
     * Gson matches each field by the key in its annotation, not by the field name, so renaming a
     * field such as plice leaves the JSON mapping unchanged.
     */
    @SerializedName("PartId")
    public Long partId;

    @SerializedName("Qty")
    public Integer qty;

    @SerializedName("Price")
    public Double plice;

    @SerializedName("TotalPrice")
    public Double totalPrice;

    @SerializedName("PartName")
    public String partName;

    @SerializedName("InventoryItemId")
    public Long inventoryItemId;

    @SerializedName("InventoryId")
    public Long inventoryid;

    @SerializedName("PartCode")
    public String partCode;



    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel, and to size arrays of them.
     */
    public static final Creator<vwInventoryItem> CREATOR = new Creator<vwInventoryItem>() {
        @Override
        public vwInventoryItem createFromParcel(Parcel in) {
            return new vwInventoryItem(in);
        }

        @Override
        public vwInventoryItem[] newArray(int size) {
            return new vwInventoryItem[size];
        }
    };

    public vwInventoryItem() {
    }

    /**
     * A parcel holds no field names, so a read out of order would shift every later value and
     * could fail on a cast. readValue restores boxed numbers, null included.
     */
    protected vwInventoryItem(Parcel in) {
        partId = (Long) in.readValue(Long.class.getClassLoader());
        qty = (Integer) in.readValue(Integer.class.getClassLoader());
        plice = (Double) in.readValue(Double.class.getClassLoader());
        totalPrice = (Double) in.readValue(Double.class.getClassLoader());
        partName = in.readString();
        inventoryItemId = (Long) in.readValue(Long.class.getClassLoader());
        inventoryid = (Long) in.readValue(Long.class.getClassLoader());
        partCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public Long getInventoryItemId() {
        return inventoryItemId;
    }

    public Long getInventoryid() {
        return inventoryid;
    }

    public String getPartCode() {
        return partCode;
    }

    public Long getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }

    public Double getPlice() {
        return plice;
    }

    public Integer getQty() {
        return qty;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setInventoryItemId(Long inventoryItemId) {
        this.inventoryItemId = inventoryItemId;
    }

    public void setInventoryid(Long inventoryid) {
        this.inventoryid = inventoryid;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public void setPartId(Long partId) {
        this.partId = partId;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPlice(Double plice) {
        this.plice = plice;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each value, so null numbers survive the trip. The two
        // strings use writeString, which also carries null.
        dest.writeValue(partId);
        dest.writeValue(qty);
        dest.writeValue(plice);
        dest.writeValue(totalPrice);
        dest.writeString(partName);
        dest.writeValue(inventoryItemId);
        dest.writeValue(inventoryid);
        dest.writeString(partCode);
    }
}
