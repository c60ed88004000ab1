/*
 * Extends vwActivityModel with three optional dates, the day of the month and the start and end of
 * the date. It parcels by letting the superclass write and read its own fields first, then adding
 * the three dates as epoch milliseconds, with -1 for null.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AgendaActivityResultModel extends vwActivityModel implements Parcelable {

    @Nullable
    @SerializedName("DateOfMonth")
    public Date dateOfMonth;

    @Nullable
    @SerializedName("StartOfDate")
    public Date startOfDate;

    @Nullable
    @SerializedName("EndOfDate")
    public Date endOfDate;

    public AgendaActivityResultModel() {
    }

    protected AgendaActivityResultModel(Parcel in) {
        // The superclass fields sit first in the Parcel, so super(in) must consume them before the
        // three dates are read.
        super(in);

        long tmpDateOfMonth = in.readLong();
        dateOfMonth = tmpDateOfMonth == -1 ? null : new Date(tmpDateOfMonth);

        long tmpStartOfDate = in.readLong();
        startOfDate = tmpStartOfDate == -1 ? null : new Date(tmpStartOfDate);

        long tmpEndOfDate = in.readLong();
        endOfDate = tmpEndOfDate == -1 ? null : new Date(tmpEndOfDate);
    }

    /**
     * Its own CREATOR makes unparceling yield this subclass with its extra dates, not a plain
     * vwActivityModel.
     */
    public static final Parcelable.Creator<AgendaActivityResultModel> CREATOR = new Parcelable.Creator<AgendaActivityResultModel>() {
        @Override
        public AgendaActivityResultModel createFromParcel(Parcel in) {
            return new AgendaActivityResultModel(in);
        }

        @Override
        public AgendaActivityResultModel[] newArray(int size) {
            return new AgendaActivityResultModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass part first so the layout matches the constructor, which reads
        // super(in) before the dates.
        super.writeToParcel(dest, flags);
        dest.writeLong(dateOfMonth != null ? dateOfMonth.getTime() : -1L);
        dest.writeLong(startOfDate != null ? startOfDate.getTime() : -1L);
        dest.writeLong(endOfDate != null ? endOfDate.getTime() : -1L);
    }
}
