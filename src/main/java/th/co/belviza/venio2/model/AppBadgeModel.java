/*
 * Holds a badge count with its type and group, mapped by Gson and parceled in the order type,
 * badge, group.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppBadgeModel implements Parcelable {

    @SerializedName("Type")
    private String type;

    /**
     * Boxed Integer so a missing count stays null and is kept apart from 0, both from JSON and
     * through writeValue and readValue.
     */
    @SerializedName("Badge")
    private Integer badge;

    @SerializedName("Group")
    private String group;

    public AppBadgeModel() {
    }

    public Integer getBadge() {
        return badge;
    }

    public String getGroup() {
        return group;
    }

    public String getType() {
        return type;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeValue(badge);
        dest.writeString(group);
    }

    /**
     * Declared after writeToParcel but reads in the same order it writes: type, then badge, then
     * group.
     */
    protected AppBadgeModel(Parcel in) {
        type = in.readString();
        badge = (Integer) in.readValue(Integer.class.getClassLoader());
        group = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppBadgeModel> CREATOR = new Creator<AppBadgeModel>() {
        @Override
        public AppBadgeModel createFromParcel(Parcel in) {
            return new AppBadgeModel(in);
        }

        @Override
        public AppBadgeModel[] newArray(int size) {
            return new AppBadgeModel[size];
        }
    };

}
