/*
 * Holds one expense line as a mutable bean that Gson fills from the JSON keys named in
 * @SerializedName. Android can pass it between components either as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel form a matched pair: one writes the
 * fields in a fixed sequence and the other reads them back in that same sequence, and CREATOR is
 * the entry point Android uses to rebuild an instance. Most fields have getters and setters, but
 * the mileage and fuel-card fields are reached only as public fields.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * There is no validation and every boxed field starts as null except rate, so callers must
 * null-check amounts, quantity, hours and minutes before unboxing them.
 */
public class ExpenseDetailModel implements Serializable, Parcelable {

    @SerializedName("ExpenseDetailId")
    public Long expenseDetailId;

    @SerializedName("ExpenseId")
    public Long expenseId;

    @SerializedName("ExpenseTypeId")
    public Integer expenseTypeId;

    @SerializedName("Title")
    public String title;

    @SerializedName("Quantity")
    public Double quantity;

    @SerializedName("Amount1")
    public Double amount1;

    @SerializedName("Amount2")
    public Double amount2;

    @SerializedName("Amount3")
    public Double amount3;

    @SerializedName("Note")
    public String note;

    @SerializedName("Hours")
    public Integer hours;

    @SerializedName("Minutes")
    public Integer minutes;

    /**
     * The nested type object is written inline through its own Parcelable implementation, so its
     * layout becomes part of this class's Parcel layout.
     */
    @SerializedName("ExpenseType")
    public ExpenseTypeModel expenseType;

    @SerializedName("DateCreated")
    public Date dateCreated;

    @SerializedName("MilesStart")
    public Integer milesStart;

    @SerializedName("MilesEnd")
    public Integer milesEnd;

    @SerializedName("UsedFuelCard")
    public Boolean usedFuelCard;

    @SerializedName("CategoryId")
    public Integer categoryId;

    @SerializedName("CategoryName")
    public String categoryName;

    @SerializedName("PathActive")
    public String pathActive;

    @SerializedName("PathInActive")
    public String pathInActive;

    @SerializedName("PathOutline")
    public String pathOutline;

    /**
     * This field is not part of the Parcel layout, so an unparcelled copy keeps the 0.0
     * initializer whatever rate the source object held.
     */
    public Double rate = 0.0;

    /**
     * This field has no JSON key annotation and travels as the final value in the Parcel, boxed so
     * that null survives.
     */
    private Boolean status;

    public ExpenseDetailModel(){
    }

    /**
     * Returns an instance with every field null apart from rate, which is 0.0; no other defaults
     * are filled in.
     */
    public static ExpenseDetailModel newDefaultInstance() {
        return new ExpenseDetailModel();
    }

    /**
     * Reads the Parcel in exactly the order writeToParcel wrote it. Adding, removing or reordering
     * a field on only one side shifts every later read onto the wrong value. Boxed numbers use
     * readValue, so a null written by writeValue comes back as null rather than zero.
     */
    protected ExpenseDetailModel(Parcel in) {
        this.expenseDetailId = (Long) in.readValue(Long.class.getClassLoader());
        this.expenseId = (Long) in.readValue(Long.class.getClassLoader());
        this.expenseTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.quantity = (Double) in.readValue(Double.class.getClassLoader());
        this.amount1 = (Double) in.readValue(Double.class.getClassLoader());
        this.amount2 = (Double) in.readValue(Double.class.getClassLoader());
        this.amount3 = (Double) in.readValue(Double.class.getClassLoader());
        this.note = in.readString();
        this.hours = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minutes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expenseType = in.readParcelable(ExpenseTypeModel.class.getClassLoader());
        // Dates travel as epoch milliseconds with -1 marking null. A null dateCreated writes -1
        // and reads back as null, while a date at 1000 ms writes 1000 and is rebuilt as new
        // Date(1000).
        long tmpDateCreated = in.readLong();
        this.dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        this.milesStart = (Integer) in.readValue(Integer.class.getClassLoader());
        this.milesEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.usedFuelCard = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categoryName = in.readString();
        this.pathActive = in.readString();
        this.pathInActive = in.readString();
        this.pathOutline = in.readString();
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Double getAmount1() {
        return amount1;
    }

    public Double getAmount2() {
        return amount2;
    }

    public Double getAmount3() {
        return amount3;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Long getExpenseDetailId() {
        return expenseDetailId;
    }

    public Long getExpenseId() {
        return expenseId;
    }

    public ExpenseTypeModel getExpenseType() {
        return expenseType;
    }

    public Integer getExpenseTypeId() {
        return expenseTypeId;
    }

    public Integer getHours() {
        return hours;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public String getNote() {
        return note;
    }

    public String getPathActive() {
        return pathActive;
    }

    public String getPathInActive() {
        return pathInActive;
    }

    public String getPathOutline() {
        return pathOutline;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getRate() {
        return rate;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount1(Double amount1) {
        this.amount1 = amount1;
    }

    public void setAmount2(Double amount2) {
        this.amount2 = amount2;
    }

    public void setAmount3(Double amount3) {
        this.amount3 = amount3;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setExpenseDetailId(Long expenseDetailId) {
        this.expenseDetailId = expenseDetailId;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public void setExpenseType(ExpenseTypeModel expenseType) {
        this.expenseType = expenseType;
    }

    public void setExpenseTypeId(Integer expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPathActive(String pathActive) {
        this.pathActive = pathActive;
    }

    public void setPathInActive(String pathInActive) {
        this.pathInActive = pathInActive;
    }

    public void setPathOutline(String pathOutline) {
        this.pathOutline = pathOutline;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each value with a type tag, which lets null boxed fields round-trip;
        // writeString likewise keeps null strings as null.
        dest.writeValue(this.expenseDetailId);
        dest.writeValue(this.expenseId);
        dest.writeValue(this.expenseTypeId);
        dest.writeString(this.title);
        dest.writeValue(this.quantity);
        dest.writeValue(this.amount1);
        dest.writeValue(this.amount2);
        dest.writeValue(this.amount3);
        dest.writeString(this.note);
        dest.writeValue(this.hours);
        dest.writeValue(this.minutes);
        // Records the nested object's class name, or a null marker, which readParcelable uses with
        // the given class loader to find the matching CREATOR.
        dest.writeParcelable(this.expenseType, flags);
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : -1);
        dest.writeValue(this.milesStart);
        dest.writeValue(this.milesEnd);
        dest.writeValue(this.usedFuelCard);
        dest.writeValue(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.pathActive);
        dest.writeString(this.pathInActive);
        dest.writeString(this.pathOutline);
        dest.writeValue(this.status);
    }

    /**
     * Android looks up this public static CREATOR by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<ExpenseDetailModel> CREATOR = new Creator<ExpenseDetailModel>() {
        @Override
        public ExpenseDetailModel createFromParcel(Parcel source) {
            return new ExpenseDetailModel(source);
        }

        @Override
        public ExpenseDetailModel[] newArray(int size) {
            return new ExpenseDetailModel[size];
        }
    };
}
