/*
 * Links an activity id to a contact id, with an active flag and optional nested ActivityModel and
 * ContactModel, mapped from JSON by Gson and parceled for Android. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order, or every later read picks up the
 * wrong value.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivityContactModel implements Parcelable {
    @SerializedName("ActivityId")
    public Long activityId;

    @SerializedName("ContactId")
    public Integer contactId;

    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("Activity")
    public ActivityModel activity;

    @SerializedName("Contact")
    public ContactModel contact;

    public ActivityContactModel() {
    }

    protected ActivityContactModel(Parcel in) {
        // readValue pairs with writeValue, which stores a type tag with each value, so a null Long
        // or Integer comes back as null rather than 0.
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        contactId = (Integer) in.readValue(Integer.class.getClassLoader());
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads as
        // true.
        isActive = in.readByte() != 0;
        // writeParcelable stores the class name before the object, so a nested model may be null.
        // The class loader given here is used to find its CREATOR.
        activity = in.readParcelable(ActivityModel.class.getClassLoader());
        contact = in.readParcelable(ContactModel.class.getClassLoader());
    }

    public static final Creator<ActivityContactModel> CREATOR = new Creator<ActivityContactModel>() {
        @Override
        public ActivityContactModel createFromParcel(Parcel in) {
            return new ActivityContactModel(in);
        }

        @Override
        public ActivityContactModel[] newArray(int size) {
            return new ActivityContactModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Integer getContactId() {
        return contactId;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(activityId);
        parcel.writeValue(contactId);
        parcel.writeByte((byte) (isActive ? 1 : 0));
        parcel.writeParcelable(activity, i);
        parcel.writeParcelable(contact, i);
    }
}
