package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class MyFeedbackModel implements Parcelable {

    @SerializedName("Date")
    private Date date;

    @SerializedName("Feedbacks")
    private ArrayList<TodoModel> feedbacks;

    @Nullable
    @SerializedName("StatusId")
    public Integer statusId;

    @Nullable
    @SerializedName("StatusName")
    public String statusName;

    public MyFeedbackModel() {
    }

    protected MyFeedbackModel(Parcel in) {
        // Reads must follow the order used in writeToParcel: date, feedbacks, statusId, statusName.
        long tmpDate = in.readLong();
        // writeToParcel writes a missing date as -1, so -1 maps back to null here. Any other value
        // is epoch milliseconds; for example, 1000 becomes one second after the epoch.
        date = tmpDate == -1 ? null : new Date(tmpDate);
        feedbacks = in.createTypedArrayList(TodoModel.CREATOR);
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
    }

    public static final Creator<MyFeedbackModel> CREATOR = new Creator<MyFeedbackModel>() {
        @Override
        public MyFeedbackModel createFromParcel(Parcel in) {
            return new MyFeedbackModel(in);
        }

        @Override
        public MyFeedbackModel[] newArray(int size) {
            return new MyFeedbackModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getDate() {
        return date;
    }

    public ArrayList<TodoModel> getFeedbacks() {
        return feedbacks;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setFeedbacks(ArrayList<TodoModel> feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Date is not Parcelable, so it travels as its millisecond time, with -1 standing for
        // null.
        parcel.writeLong(date != null ? date.getTime() : -1);
        parcel.writeTypedList(feedbacks);
        parcel.writeValue(statusId);
        parcel.writeString(statusName);
    }
}
