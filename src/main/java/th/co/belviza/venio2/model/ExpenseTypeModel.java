/*
 * Describes an expense type with its name, active flag, audit names and dates, and its list of
 * expenses. Gson reads it from JSON, and it moves between components as a Parcelable; it is also
 * marked Serializable. The Parcel constructor must read fields in the order writeToParcel writes
 * them. The primitive flag travels as one byte and the two dates as epoch milliseconds, with -1
 * for null. The expense list goes element by element, with each element's type recorded.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ExpenseTypeModel implements Parcelable, Serializable {

    @SerializedName("ExpenseTypeId")
    public Integer expenseTypeId;

    @SerializedName("Name")
    public String name;

    /**
     * Because this is a primitive, a JSON object without "IsActive" leaves it false, and it can
     * never hold null.
     */
    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("CreatedByUsername")
    public String createdByUsername;

    @SerializedName("DateCreated")
    public Date dateCreated;

    @SerializedName("UpdatedByUsername")
    public String updatedByUsername;

    @SerializedName("DateUpdated")
    public Date dateUpdated;

    @SerializedName("Expens")
    public ArrayList<ExpenseModel> expenses;

    protected ExpenseTypeModel(Parcel in) {
        expenseTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        // Any nonzero byte reads as true, though writeToParcel only ever writes 1 or 0.
        isActive = in.readByte() != 0;
        createdByUsername = in.readString();
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
        updatedByUsername = in.readString();
        long tmpDateUpdated = in.readLong();
        dateUpdated = tmpDateUpdated != -1 ? new Date(tmpDateUpdated) : null;
        // readList appends into the list it is given, so a fresh list is created first. A null
        // list written by writeList therefore comes back as this empty list, not as null.
        expenses = new ArrayList<>();
        // The ExpenseModel class loader resolves the class name that writeList stored with each
        // element.
        in.readList(expenses, ExpenseModel.class.getClassLoader());
    }

    public static final Creator<ExpenseTypeModel> CREATOR = new Creator<ExpenseTypeModel>() {
        @Override
        public ExpenseTypeModel createFromParcel(Parcel in) {
            return new ExpenseTypeModel(in);
        }

        @Override
        public ExpenseTypeModel[] newArray(int size) {
            return new ExpenseTypeModel[size];
        }
    };

    public ExpenseTypeModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(expenseTypeId);
        parcel.writeString(name);
        parcel.writeByte((byte) (isActive ? 1 : 0));
        parcel.writeString(createdByUsername);
        parcel.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        parcel.writeString(updatedByUsername);
        parcel.writeLong(dateUpdated != null ? dateUpdated.getTime() : -1L);
        // writeList writes a count and then each element through writeValue. It must stay the last
        // write so that it lines up with readList, the last read in the constructor.
        parcel.writeList(expenses);
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public Integer getExpenseTypeId() {
        return expenseTypeId;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedByUsername() {
        return updatedByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setExpenseTypeId(Integer expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdatedByUsername(String updatedByUsername) {
        this.updatedByUsername = updatedByUsername;
    }

}
