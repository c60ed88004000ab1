package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyExpenseModel implements Parcelable {

    /**
     * Boxed, so a status missing from the JSON stays null.
     */
    @SerializedName("StatusId")
    private Integer statusId;
    @SerializedName("StatusName")
    private String statusName;
    @SerializedName("Expenses")
    private ArrayList<TodoModel> expenses;

    public MyExpenseModel() {
    }

    public ArrayList<TodoModel> getExpenses() {
        return expenses;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setExpenses(ArrayList<TodoModel> expenses) {
        this.expenses = expenses;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.statusId);
        dest.writeString(this.statusName);
        dest.writeTypedList(this.expenses);
    }

    protected MyExpenseModel(Parcel in) {
        // readValue returns the boxed Integer, or null, matching writeValue above.
        this.statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.statusName = in.readString();
        this.expenses = in.createTypedArrayList(TodoModel.CREATOR);
    }

    public static final Parcelable.Creator<MyExpenseModel> CREATOR = new Parcelable.Creator<MyExpenseModel>() {
        @Override
        public MyExpenseModel createFromParcel(Parcel source) {
            return new MyExpenseModel(source);
        }

        @Override
        public MyExpenseModel[] newArray(int size) {
            return new MyExpenseModel[size];
        }
    };
}
