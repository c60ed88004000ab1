/*
 * Carries a reason and a list of ids for Gson serialization only; it does not implement
 * Parcelable.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApproveCancelModel {


    @SerializedName("Reason")
    private String reason;

    /**
     * The JSON key comes from the annotation, so the capitalised field name does not change the
     * output.
     */
    @SerializedName("Ids")
    private ArrayList<Long> Ids;

    public ApproveCancelModel() {
    }

    public ArrayList<Long> getIds() {
        return Ids;
    }

    public String getReason() {
        return reason;
    }

    public void setIds(ArrayList<Long> ids) {
        Ids = ids;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


}
