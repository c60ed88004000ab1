/*
 * Holds a single date plus a start and end date, mapped from JSON by Gson. It is parcelled as
 * three epoch-millisecond longs in which -1 stands for null. Only the range ends are private with
 * accessors, while date is a public field.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DateRangeFilterModel implements Parcelable {
    @SerializedName("DateStart")
    private Date dateStart;

    @SerializedName("DateEnd")
    private Date dateEnd;

    @SerializedName("Date")
    public Date date;

    public DateRangeFilterModel() {
    }

    /**
     * The parcel order is date, dateStart, dateEnd, which differs from the declaration order; it
     * must match writeToParcel or the three values land in the wrong fields.
     */
    protected DateRangeFilterModel(Parcel in) {
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);

        long tmpDateStart = in.readLong();
        dateStart = tmpDateStart == -1 ? null : new Date(tmpDateStart);

        long tmpDateEnd = in.readLong();
        dateEnd = tmpDateEnd == -1 ? null : new Date(tmpDateEnd);
    }

    public static final Creator<DateRangeFilterModel> CREATOR = new Creator<DateRangeFilterModel>() {
        @Override
        public DateRangeFilterModel createFromParcel(Parcel in) {
            return new DateRangeFilterModel(in);
        }

        @Override
        public DateRangeFilterModel[] newArray(int size) {
            return new DateRangeFilterModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // For example a null date writes -1 and is read back as null, while new Date(0) writes 0
        // and returns as the epoch itself.
        parcel.writeLong(date != null ? date.getTime() : -1);
        parcel.writeLong(dateStart != null ? dateStart.getTime() : -1);
        parcel.writeLong(dateEnd != null ? dateEnd.getTime() : -1);
    }
}
