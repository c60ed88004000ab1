/*
 * Holds one status record for an expense. Gson fills it from JSON using the @SerializedName keys,
 * and Android components pass it around as a Parcelable. A Parcel stores no field names, so
 * writeToParcel and the Parcel constructor must keep the same field order. Each read takes the
 * next value written. The boxed ids go through writeValue, so a null stays null. The date becomes
 * epoch milliseconds, with -1 standing for null, and the nested expense is written as a
 * Parcelable.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ExpenseStateModel implements Parcelable {

    @SerializedName("ExpenseStatesId")
    public Long expenseStatesId;

    @SerializedName("ExpenseId")
    public Long expenseId;

    @SerializedName("StatusId")
    public Integer statusId;

    @SerializedName("CreateByUserId")
    public String createByUserId;

    @SerializedName("DateCreated")
    public Date dateCreated;

    @SerializedName("Expens")
    public ExpenseModel expens;

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so any new field must go at the
     * same position in both methods.
     */
    protected ExpenseStateModel(Parcel in) {
        expenseStatesId = (Long) in.readValue(Long.class.getClassLoader());
        expenseId = (Long) in.readValue(Long.class.getClassLoader());
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        createByUserId = in.readString();
        long tmpDateCreated = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date, so it turns back into null
        // instead of a Date.
        dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
        expens = in.readParcelable(ExpenseModel.class.getClassLoader());
    }

    public static final Creator<ExpenseStateModel> CREATOR = new Creator<ExpenseStateModel>() {
        @Override
        public ExpenseStateModel createFromParcel(Parcel in) {
            return new ExpenseStateModel(in);
        }

        @Override
        public ExpenseStateModel[] newArray(int size) {
            return new ExpenseStateModel[size];
        }
    };

    public ExpenseStateModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(expenseStatesId);
        parcel.writeValue(expenseId);
        parcel.writeValue(statusId);
        parcel.writeString(createByUserId);
        // Example: a date 1000 ms after the epoch is written as 1000, and a null date is written
        // as -1.
        parcel.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        parcel.writeParcelable(expens, i);
    }

    public String getCreateByUserId() {
        return createByUserId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Long getExpenseId() {
        return expenseId;
    }

    public Long getExpenseStatesId() {
        return expenseStatesId;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setCreateByUserId(String createByUserId) {
        this.createByUserId = createByUserId;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public void setExpenseStatesId(Long expenseStatesId) {
        this.expenseStatesId = expenseStatesId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

}
