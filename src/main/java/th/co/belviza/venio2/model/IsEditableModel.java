/*
 * Carries per-record permission flags from the server and passes them through a Parcel. The flags
 * say whether the activity, the expense and the feedback may be edited, and whether the feedback
 * may be deleted.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class IsEditableModel implements Parcelable {
    /**
     * Boxed and nullable, so a key missing from the JSON stays null and callers can tell "not
     * sent" apart from false.
     */
    @SerializedName("IsEditableActivity")
    @Nullable
    public Boolean activity;
    @SerializedName("IsEditableExpense")
    @Nullable
    public Boolean expense;
    @SerializedName("IsEditableFeedback")
    @Nullable
    public Boolean feedback;
    /**
     * Gson matches keys case-sensitively, so this key must arrive with a lowercase first letter,
     * unlike the keys above it.
     */
    @SerializedName("isDeletableFeedback")
    @Nullable
    public Boolean deleteableFeedback;

    public IsEditableModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null as null. The constructor reads the four flags back in this same
        // order.
        dest.writeValue(this.activity);
        dest.writeValue(this.expense);
        dest.writeValue(this.feedback);
        dest.writeValue(this.deleteableFeedback);
    }

    protected IsEditableModel(Parcel in) {
        this.activity = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.expense = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.feedback = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deleteableFeedback = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<IsEditableModel> CREATOR = new Parcelable.Creator<IsEditableModel>() {
        @Override
        public IsEditableModel createFromParcel(Parcel source) {
            return new IsEditableModel(source);
        }

        @Override
        public IsEditableModel[] newArray(int size) {
            return new IsEditableModel[size];
        }
    };
}
