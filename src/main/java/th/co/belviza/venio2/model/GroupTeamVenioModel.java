/*
 * Describes a team with its id, name, users, staff and group type. Gson fills it from JSON, it is
 * passed as a Parcelable, and it extends MapArrayListVenioModel typed on itself. writeToParcel
 * writes only the five fields declared here, in the order the Parcel constructor reads them back.
 * Users go as a typed list, staff as a generic list that records each element's type, and the two
 * ids as nullable boxed values.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel;

public class GroupTeamVenioModel extends MapArrayListVenioModel<GroupTeamVenioModel> implements Parcelable {

    @SerializedName("TeamId")
    private Integer teamId;

    @SerializedName("Team")
    private String teamName;

    @SerializedName("User")
    private ArrayList<vwUserInfoModel> user;

    @SerializedName("Staffs")
    public ArrayList<UserAvailableModel> listOfStaff;

    @SerializedName("GroupTypeId")
    public Integer groupTypeId;

    protected GroupTeamVenioModel(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        teamName = in.readString();
        user = in.createTypedArrayList(vwUserInfoModel.CREATOR);
        // readList fills the list it is given, so the list is created first. As a result, a null
        // staff list comes back as an empty list.
        listOfStaff = new ArrayList<>();
        in.readList(listOfStaff, UserAvailableModel.class.getClassLoader());
        groupTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<GroupTeamVenioModel> CREATOR = new Creator<GroupTeamVenioModel>() {
        @Override
        public GroupTeamVenioModel createFromParcel(Parcel in) {
            return new GroupTeamVenioModel(in);
        }

        @Override
        public GroupTeamVenioModel[] newArray(int size) {
            return new GroupTeamVenioModel[size];
        }
    };

    public GroupTeamVenioModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(teamId);
        parcel.writeString(teamName);
        parcel.writeTypedList(user);
        parcel.writeList(listOfStaff);
        parcel.writeValue(groupTypeId);
    }

    public int getGroupTypeId() {
        // Returns 0 when no group type is set, so callers never unbox a null.
        return groupTypeId != null ? groupTypeId : 0;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public ArrayList<vwUserInfoModel> getUser() {
        return user;
    }

    /**
     * Takes a primitive int, so this setter can never set the field back to null.
     */
    public void setGroupTypeId(int groupTypeId) {
        this.groupTypeId = groupTypeId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setUser(ArrayList<vwUserInfoModel> user) {
        this.user = user;
    }

}
