/*
 * Describes a team as Gson reads it from JSON: its ids, including a parent team and a group, its
 * name, note and active flag, audit user ids and dates, and the users in the team. It is
 * Parcelable, so writeToParcel and the Parcel constructor must agree on order and encoding. Boxed
 * numbers and the flag go through writeValue and readValue, and strings are written directly.
 * Dates travel as epoch milliseconds with -1 for null, and the users list is rebuilt through
 * vwUserInfoModel.CREATOR.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class TeamModel implements Parcelable {

    @SerializedName("TeamId")
    private Integer teamId;

    /**
     * The JSON key is spelled "ParentTeamid" with a lowercase d, and the annotation must keep that
     * spelling to fill this field.
     */
    @SerializedName("ParentTeamid")
    private Integer parentTeamId;

    @SerializedName("GroupId")
    private Integer groupId;

    @SerializedName("CompanyId")
    private Integer companyId;

    @SerializedName("TeamName")
    private String teamName;

    @SerializedName("Note")
    private String note;

    @SerializedName("IsActive")
    private Boolean isActive;

    @SerializedName("CreatedByUserId")
    private String createdByUserId;

    @SerializedName("DateCreated")
    private Date dateCreated;

    @SerializedName("UpdatedByUserId")
    private String updatedByUserId;

    @SerializedName("DateUpdated")
    private Date dateUpdated;

    @SerializedName("Users")
    private ArrayList<vwUserInfoModel> users;

    public TeamModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding a field means
     * inserting its read and its write at matching positions in both methods.
     */
    protected TeamModel(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        parentTeamId = (Integer) in.readValue(Integer.class.getClassLoader());
        groupId = (Integer) in.readValue(Integer.class.getClassLoader());
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        teamName = in.readString();
        note = in.readString();
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        createdByUserId = in.readString();
        // Only -1 becomes null. Any other value is a real date; for example, 0 becomes the start
        // of the epoch, not null.
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        updatedByUserId = in.readString();
        long tmpDateUpdated = in.readLong();
        dateUpdated = tmpDateUpdated == -1 ? null : new Date(tmpDateUpdated);
        // Gives null if the users list was null when written; otherwise it gives a new list with
        // each user rebuilt by its CREATOR.
        users = in.createTypedArrayList(vwUserInfoModel.CREATOR);
    }

    public Boolean getActive() {
        return isActive;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getNote() {
        return note;
    }

    public Integer getParentTeamId() {
        return parentTeamId;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getUpdatedByUserId() {
        return updatedByUserId;
    }

    public ArrayList<vwUserInfoModel> getUsers() {
        return users;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParentTeamId(Integer parentTeamId) {
        this.parentTeamId = parentTeamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setUpdatedByUserId(String updatedByUserId) {
        this.updatedByUserId = updatedByUserId;
    }

    public void setUsers(ArrayList<vwUserInfoModel> users) {
        this.users = users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(parentTeamId);
        dest.writeValue(groupId);
        dest.writeValue(companyId);
        dest.writeString(teamName);
        dest.writeString(note);
        dest.writeValue(isActive);
        dest.writeString(createdByUserId);
        // A null date is written as -1 so the reader can restore it to null. This long sits
        // between the two user-id strings, and the reader must read it at that same position.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1);
        dest.writeString(updatedByUserId);
        dest.writeLong(dateUpdated != null ? dateUpdated.getTime() : -1);
        // writeTypedList calls each user's writeToParcel, so the bytes written here must match
        // what vwUserInfoModel.CREATOR reads back.
        dest.writeTypedList(users);
    }

    /**
     * CREATOR is looked up by name when a team is unparcelled, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<TeamModel> CREATOR = new Creator<TeamModel>() {
        @Override
        public TeamModel createFromParcel(Parcel in) {
            return new TeamModel(in);
        }

        @Override
        public TeamModel[] newArray(int size) {
            return new TeamModel[size];
        }
    };
}
