/*
 * Holds a user id, a new password and its confirmation, mapped by Gson and parceled as three
 * strings in that order. Nothing here checks that password and confirmPassword match.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordModel implements Parcelable {

    @SerializedName("UserId")
    public String userId;

    @SerializedName("Password")
    public String password;

    @SerializedName("ConfirmPassword")
    public String confirmPassword;

    public ChangePasswordModel() {
    }

    /**
     * Reads userId, password and confirmPassword in the order writeToParcel writes them.
     */
    protected ChangePasswordModel(Parcel in) {
        userId = in.readString();
        password = in.readString();
        confirmPassword = in.readString();
    }

    public static final Creator<ChangePasswordModel> CREATOR = new Creator<ChangePasswordModel>() {
        @Override
        public ChangePasswordModel createFromParcel(Parcel in) {
            return new ChangePasswordModel(in);
        }

        @Override
        public ChangePasswordModel[] newArray(int size) {
            return new ChangePasswordModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(password);
        dest.writeString(confirmPassword);
    }
}
