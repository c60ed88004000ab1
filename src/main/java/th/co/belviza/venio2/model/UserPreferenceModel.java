/*
 * Carries one stored preference value for a user, filled by Gson from JSON and passed between
 * Android components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: id, userId, preferenceId, value, then the modification date. Boxed
 * numbers go through writeValue so that null survives the trip. The date travels as epoch
 * milliseconds, with -1 meaning no date.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UserPreferenceModel  implements Parcelable {

    @SerializedName("UserId")
    private String userId;
    @SerializedName("PreferenceId")
    private Integer preferenceId;
    @SerializedName("DateModified")
    private Date dateModified;
    @SerializedName("Id")
    private Long id;
    @SerializedName("Value")
    private String value;

    public UserPreferenceModel() {
    }

    protected UserPreferenceModel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readString();
        preferenceId = (Integer) in.readValue(Integer.class.getClassLoader());
        value = in.readString();
        // Reverses the write side: for example 1000 becomes new Date(1000), while the -1 marker
        // restores null.
        long tmpDateModified = in.readLong();
        dateModified = tmpDateModified != -1 ? new Date(tmpDateModified) : null;
    }

    /**
     * Android uses this to rebuild instances and arrays from a parcel; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<UserPreferenceModel> CREATOR = new Creator<UserPreferenceModel>() {
        @Override
        public UserPreferenceModel createFromParcel(Parcel in) {
            return new UserPreferenceModel(in);
        }

        @Override
        public UserPreferenceModel[] newArray(int size) {
            return new UserPreferenceModel[size];
        }
    };

    public Date getDateModified() {
        return dateModified;
    }

    public Long getId() {
        return id;
    }

    public Integer getPreferenceId() {
        return preferenceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setDateModified(Date date_modified) {
        this.dateModified = date_modified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPreferenceId(Integer preference_id) {
        this.preferenceId = preference_id;
    }

    public void setUserId(String user_id) {
        this.userId = user_id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(userId);
        dest.writeValue(preferenceId);
        dest.writeString(value);
        // Date.getTime() gives milliseconds since the epoch; a null date is written as the -1
        // marker that the constructor checks for.
        dest.writeLong(dateModified != null ? dateModified.getTime() : -1);
    }

}
