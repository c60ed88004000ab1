/*
 * Groups the activities that fall on one date, mapped by Gson from "Date" and "Activities", and
 * passes them through a Parcel.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class MyActivityModel implements Parcelable {

    @SerializedName("Activities")
    private ArrayList<vwActivityModel> activities;
    @SerializedName("Date")
    private Date date;

    public MyActivityModel() {
    }

    public ArrayList<vwActivityModel> getActivities() {
        return activities;
    }

    public Date getDate() {
        return date;
    }

    public void setActivities(ArrayList<vwActivityModel> activities) {
        this.activities = activities;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The date as epoch milliseconds, with -1 meaning null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        // writeList records each element through writeValue with its own type tag. The reader
        // therefore needs vwActivityModel's class loader rather than a CREATOR.
        dest.writeList(this.activities);
    }

    protected MyActivityModel(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        // The list is created before reading, so it is never null after unparcelling. A null list
        // written above comes back empty, because readList adds nothing for a length of -1.
        this.activities = new ArrayList<vwActivityModel>();
        in.readList(this.activities, vwActivityModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<MyActivityModel> CREATOR = new Parcelable.Creator<MyActivityModel>() {
        @Override
        public MyActivityModel createFromParcel(Parcel source) {
            return new MyActivityModel(source);
        }

        @Override
        public MyActivityModel[] newArray(int size) {
            return new MyActivityModel[size];
        }
    };
}
