/*
 * Bundles the data for one activity's detail: a type string, the activity, its expenses, a list of
 * feedback entries and two nullable edit flags. Gson fills it from JSON, and it is passed between
 * components as a Parcelable. Both parcel methods handle the six fields in one fixed order, which
 * must stay in step.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityDetailModel implements Parcelable {
    @SerializedName("DetailType")
    @Nullable
    public String type;

    @SerializedName("Activity")
    @Nullable
    public ActivityModel activityModel;

    @SerializedName("Expenses")
    @Nullable
    public ExpenseModel expenseModel;

    @SerializedName("Feedbacks")
    @Nullable
    public ArrayList<FeedbackModel> listOfFeedback;

    @SerializedName("ExpensesIsEdit")
    @Nullable
    public Boolean expenseIsEditable;

    @SerializedName("FeedbackIsEdit")
    @Nullable
    public Boolean feedbackIsEditable;

    public ActivityDetailModel() {
    }

    protected ActivityDetailModel(Parcel in) {
        type = in.readString();
        activityModel = in.readParcelable(ActivityModel.class.getClassLoader());
        expenseModel = in.readParcelable(ExpenseModel.class.getClassLoader());
        // createTypedArrayList reads what writeTypedList wrote and builds each element with
        // FeedbackModel.CREATOR. A null list, written as a negative count, comes back as null.
        listOfFeedback = in.createTypedArrayList(FeedbackModel.CREATOR);
        // The edit flags are boxed Booleans sent through writeValue and readValue, so null, true
        // and false all survive the round trip.
        expenseIsEditable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        feedbackIsEditable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<ActivityDetailModel> CREATOR = new Creator<ActivityDetailModel>() {
        @Override
        public ActivityDetailModel createFromParcel(Parcel in) {
            return new ActivityDetailModel(in);
        }

        @Override
        public ActivityDetailModel[] newArray(int size) {
            return new ActivityDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeParcelable(activityModel, i);
        parcel.writeParcelable(expenseModel, i);
        parcel.writeTypedList(listOfFeedback);
        parcel.writeValue(expenseIsEditable);
        parcel.writeValue(feedbackIsEditable);
    }
}
