/*
 * Wraps a single ExpenseModel under the JSON key Expense and parcels it by handing off to
 * ExpenseModel's own Parcelable form.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddExpenseModel implements Parcelable {

    @SerializedName("Expense")
    private ExpenseModel expense;

    public AddExpenseModel() {
    }

    protected AddExpenseModel(Parcel in) {
        // Uses ExpenseModel's class loader to rebuild the nested object; a null written by
        // writeParcelable reads back as null.
        expense = in.readParcelable(ExpenseModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed through so the nested expense is written under the same conditions
        // as this wrapper.
        dest.writeParcelable(expense, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddExpenseModel> CREATOR = new Creator<AddExpenseModel>() {
        @Override
        public AddExpenseModel createFromParcel(Parcel in) {
            return new AddExpenseModel(in);
        }

        @Override
        public AddExpenseModel[] newArray(int size) {
            return new AddExpenseModel[size];
        }
    };

    public ExpenseModel getExpense() {
        return expense;
    }

    public void setExpense(ExpenseModel expense) {
        this.expense = expense;
    }

}
