/*
 * Groups a day's agenda activity results under one date. It is parceled as the date in epoch
 * milliseconds, with -1 for null, followed by the typed list of results.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class AgendaActivityGroupModel implements Parcelable {

    @Nullable
    @SerializedName("Date")
    public Date date;
    @Nullable
    @SerializedName("Activity")
    public ArrayList<AgendaActivityResultModel> agendaActivityList;

    public AgendaActivityGroupModel() {
    }

    protected AgendaActivityGroupModel(Parcel in) {
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through the
        // result model's CREATOR, so no class loader is needed; a null list reads back as null.
        agendaActivityList = in.createTypedArrayList(AgendaActivityResultModel.CREATOR);
    }

    public static final Creator<AgendaActivityGroupModel> CREATOR = new Creator<AgendaActivityGroupModel>() {
        @Override
        public AgendaActivityGroupModel createFromParcel(Parcel in) {
            return new AgendaActivityGroupModel(in);
        }

        @Override
        public AgendaActivityGroupModel[] newArray(int size) {
            return new AgendaActivityGroupModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date != null ? date.getTime() : -1L);
        dest.writeTypedList(agendaActivityList);
    }
}
