/*
 * Describes a product part as Gson reads it from JSON, with pricing, discount, unit, tax and
 * attachment data, and carries a subset of those fields across Android Parcels. writeToParcel and
 * the Parcel constructor work as a pair that must handle the same fields in the same order. The
 * nested PartTypeModel, InventoryItemModel and AttachmentModel objects are written through their
 * own Parcelable code. clone gives a shallow copy, so lists and nested objects are shared between
 * the copy and the original.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PartModel implements Parcelable, Cloneable {

    @SerializedName("PartId")
    public Long partId;

    @SerializedName("PartTypeId")
    private Integer partTypeId;

    @SerializedName("PartName")
    private String partName;

    @SerializedName("Qty")
    public Double qty;

    @SerializedName("Price")
    public Double price;

    @SerializedName("CompanyId")
    private Integer companyId;

    @SerializedName("IsActive")
    private Boolean isActive;

    @SerializedName("IsDiscountPercentage")
    public Boolean isDiscountPercentage;

    @SerializedName("InventoryItems")
    private ArrayList<InventoryItemModel> inventoryItem;

    @SerializedName("PartType")
    private PartTypeModel partType;

    @SerializedName("PictureUrl")
    public String pictureUrl;

    @SerializedName("Attachments")
    public ArrayList<AttachmentModel> attachment;

    @SerializedName("PartCode")
    public String partCode;

    @SerializedName("ProductSKU")
    public ArrayList<PartModel> productSKU;

    @SerializedName("ProductValues")
    public ArrayList<ProductValuesModel> productValues;

    @SerializedName("PartParent")
    public Long partParent;

    @SerializedName("PartTypeName")
    public String partTypeName;

    @SerializedName("IsForSales")
    public Boolean isForSales;

    @SerializedName("PropertiesSelect")
    public String propertiesSelect;

    @SerializedName("UnitId")
    public Integer unitId;

    /**
     * unit and notes start as empty strings and totalQty as zero for objects built with the
     * no-argument constructor. JSON values for those keys, when present, replace them.
     */
    @SerializedName("Unit")
    public String unit = "";

    @SerializedName("Notes")
    public String notes = "";

    @SerializedName("TotalQty")
    public Double totalQty = 0d;

    @SerializedName("Discount")
    public Double discount;

    @SerializedName("DiscountPercentage")
    public Double discountPercentage;

    @SerializedName("PricePerUnit")
    public Double pricePerUnit;

    /**
     * Fields without SerializedName, such as the tax ids and values here and position and the new
     * product name and detail below, are still read and written by Gson under their Java field
     * names.
     */
    public int vatTaxId;

    @SerializedName("TotalVat")
    public double totalVat;

    public double vatTaxValue;

    @SerializedName("TotalWht")
    public double totalWht;

    public int whtTaxId;

    public double whtTaxValue;

    public PartModel(){
    }

    public int position;
    public String newProductName, newProductDetail;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Nullable wrappers go
     * through readValue, which returns null when null was written.
     */
    protected PartModel(Parcel in) {
        partId = (Long) in.readValue(Long.class.getClassLoader());
        partTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        partName = in.readString();
        qty = (Double) in.readValue(Integer.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDiscountPercentage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // createTypedArrayList returns null when the list was written as null; otherwise it builds
        // each element with that type's CREATOR.
        inventoryItem = in.createTypedArrayList(InventoryItemModel.CREATOR);
        // readParcelable reads the class name that writeParcelable put in front of the object and
        // uses the given class loader to find its CREATOR.
        partType = in.readParcelable(PartTypeModel.class.getClassLoader());
        pictureUrl = in.readString();
        attachment = in.createTypedArrayList(AttachmentModel.CREATOR);
        partCode = in.readString();
        unit = in.readString();
        notes = in.readString();
        // totalQty is written as a primitive double with no null marker, so it is read back with
        // readDouble rather than readValue.
        totalQty = in.readDouble();
        discount = (Double) in.readValue(Double.class.getClassLoader());
        discountPercentage = (Double) in.readValue(Double.class.getClassLoader());
        pricePerUnit = (Double) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<PartModel> CREATOR = new Creator<PartModel>() {
        @Override
        public PartModel createFromParcel(Parcel in) {
            return new PartModel(in);
        }

        @Override
        public PartModel[] newArray(int size) {
            return new PartModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getActive() {
        return isActive;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public Double getDiscount() {
        return discount;
    }

    public Boolean getDiscountPercentage() {
        return isDiscountPercentage;
    }

    public ArrayList<InventoryItemModel> getInventoryItem() {
        return inventoryItem;
    }

    public String getNotes() {
        return notes;
    }

    public Long getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }

    public PartTypeModel getPartType() {
        return partType;
    }

    public Integer getPartTypeId() {
        return partTypeId;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPricePerUnit() {
        return pricePerUnit;
    }

    public Double getQty() {
        return qty;
    }

    public Double getTotalQty() {
        return totalQty;
    }

    public String getUnit() {
        return unit;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscountPercentage(Boolean discountPercentage) {
        isDiscountPercentage = discountPercentage;
    }

    /**
     * This overload takes a Double and sets discountPercentage, while the Boolean overload above
     * sets isDiscountPercentage. The argument type decides which field changes.
     */
    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setInventoryItem(ArrayList<InventoryItemModel> inventoryItem) {
        this.inventoryItem = inventoryItem;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPartId(Long partId) {
        this.partId = partId;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartType(PartTypeModel partType) {
        this.partType = partType;
    }

    public void setPartTypeId(Integer partTypeId) {
        this.partTypeId = partTypeId;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPricePerUnit(Double pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setTotalQty(Double totalQty) {
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    /**
     * Only the fields written here survive a parcel round trip; the others start at their declared
     * defaults in the rebuilt object. Adding a field means writing it here and reading it at the
     * same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(partId);
        parcel.writeValue(partTypeId);
        parcel.writeString(partName);
        parcel.writeValue(qty);
        parcel.writeValue(price);
        parcel.writeValue(companyId);
        parcel.writeValue(isActive);
        parcel.writeValue(isDiscountPercentage);
        parcel.writeTypedList(inventoryItem);
        // Writing partType also writes that type's own list of parts through
        // PartTypeModel.writeToParcel, so the nested graph is written in full.
        parcel.writeParcelable(partType, i);
        parcel.writeString(pictureUrl);
        parcel.writeTypedList(attachment);
        parcel.writeString(partCode);
        parcel.writeString(unit);
        parcel.writeString(notes);
        parcel.writeDouble(totalQty);
        parcel.writeValue(discount);
        parcel.writeValue(discountPercentage);
        parcel.writeValue(pricePerUnit);
    }

    /**
     * super.clone copies every field reference, so the copy shares lists such as inventoryItem,
     * attachment and productSKU with the original. The catch falls back to an empty PartModel,
     * although Object.clone does not throw for a class that implements Cloneable.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            obj = new PartModel();
        }
        return obj;
    }

    /**
     * Returns the same CREATOR instance as the static field.
     */
    public static Creator<PartModel> getCREATOR() {
        return CREATOR;
    }
}
