/*
 * Wraps the list of dates that Gson reads from the "Date" key and exposes it through a getter and
 * a setter; unlike its sibling models it is not Parcelable.
 */
package th.co.belviza.venio2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class StaffPlanDatesModel {
    @SerializedName("Date")
    private ArrayList<Date> listOfStaffPlanDate;

    public ArrayList<Date> getListOfStaffPlanDate() {
        return listOfStaffPlanDate;
    }

    public void setListOfStaffPlanDate(ArrayList<Date> listOfStaffPlanDate) {
        this.listOfStaffPlanDate = listOfStaffPlanDate;
    }
}
