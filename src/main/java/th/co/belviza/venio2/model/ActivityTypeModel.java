/*
 * Holds one activity type with its ids, name, description, audit fields and list of subtypes,
 * filled by Gson from the JSON keys in the SerializedName annotations and read or changed through
 * plain getters and setters. To move between Android components it is flattened into a Parcel by
 * writeToParcel and rebuilt by the Parcel constructor, which CREATOR calls. Both walk the fields
 * in the same fixed order. Boxed Integer fields go through writeValue and readValue so a null
 * survives the trip. Dates travel as epoch milliseconds, with -1 standing for null.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class ActivityTypeModel implements Parcelable {

    @SerializedName("ActivityTypeId")
    private Integer activityTypeId;

    @SerializedName("ParentId")
    private Integer parentId;

    @SerializedName("CompanyId")
    private Integer companyId;

    @SerializedName("TeamId")
    private Integer teamId;

    @SerializedName("Seq")
    private Integer seq;

    @SerializedName("ActivityTypeName")
    private String activityTypeName;

    @SerializedName("ActivityTypeDesc")
    private String activityTypeDesc;

    /**
     * Primitive boolean, so a JSON object without the IsActive key leaves it false rather than
     * null.
     */
    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("CreatedByUserId")
    private String createdByUserId;

    @SerializedName("DateCreated")
    private Date dateCreated;

    @SerializedName("ModifiedByUserId")
    private String modifiedByUserId;

    @SerializedName("DateModified")
    private Date dateModified;

    /**
     * Primitive int, so it reads as 0 when the key is absent, and it is parceled with writeInt
     * instead of writeValue.
     */
    @SerializedName("GroupTypeId")
    private int groupTypeId;

    @SerializedName("ActivitySubtypes")
    private ArrayList<ActivitySubtypeModel> activitySubtypes;

    public ActivityTypeModel() {
    }


    public ArrayList<ActivitySubtypeModel> getActivitySubtypes() {
        return activitySubtypes;
    }

    public String getActivityTypeDesc() {
        return activityTypeDesc;
    }

    public Integer getActivityTypeId() {
        return activityTypeId;
    }

    public String getActivityTypeName() {
        return activityTypeName;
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

    public Date getDateModified() {
        return dateModified;
    }

    public int getGroupTypeId() {
        return groupTypeId;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public String getModifiedByUserId() {
        return modifiedByUserId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getSeq() {
        return seq;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setActivitySubtypes(ArrayList<ActivitySubtypeModel> activitySubtypes) {
        this.activitySubtypes = activitySubtypes;
    }

    public void setActivityTypeDesc(String activityTypeDesc) {
        this.activityTypeDesc = activityTypeDesc;
    }

    public void setActivityTypeId(Integer activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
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

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public void setGroupTypeId(int groupTypeId) {
        this.groupTypeId = groupTypeId;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setModifiedByUserId(String modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }




    /**
     * Reads must follow the exact order of writeToParcel; reading two values the other way round
     * would put data in the wrong fields or fail on a cast.
     */
    protected ActivityTypeModel(Parcel in) {
        activityTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        seq = (Integer) in.readValue(Integer.class.getClassLoader());
        activityTypeName = in.readString();
        activityTypeDesc = in.readString();
        // writeToParcel boxes isActive through writeValue, so it comes back as a Boolean object
        // that is cast and then unboxed into the primitive field.
        isActive = (Boolean) in.readValue(boolean.class.getClassLoader());
        createdByUserId = in.readString();
        long tmpDateCreated = in.readLong();
        // -1 marks a null date, so a date whose getTime is exactly -1, one millisecond before the
        // epoch, also comes back as null.
        dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        modifiedByUserId = in.readString();
        long tmpDateModified = in.readLong();
        dateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
        groupTypeId = in.readInt();
        // The list was written with writeValue, so it is read the same way and cast without a
        // check; the subtype class loader lets its elements be rebuilt, and a null list comes back
        // null.
        activitySubtypes = (ArrayList<ActivitySubtypeModel>) in.readValue(ActivitySubtypeModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(activityTypeId);
        dest.writeValue(parentId);
        dest.writeValue(companyId);
        dest.writeValue(teamId);
        dest.writeValue(seq);
        dest.writeString(activityTypeName);
        dest.writeString(activityTypeDesc);
        dest.writeValue(isActive);
        dest.writeString(createdByUserId);
        // Null dates are written as -1L; for example, a null dateCreated writes -1 and the
        // constructor turns that back into null.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        dest.writeString(modifiedByUserId);
        dest.writeLong(dateModified != null ? dateModified.getTime() : -1L);
        dest.writeInt(groupTypeId);
        dest.writeValue(activitySubtypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray lets it
     * allocate typed arrays of this class.
     */
    public static final Creator<ActivityTypeModel> CREATOR = new Creator<ActivityTypeModel>() {
        @Override
        public ActivityTypeModel createFromParcel(Parcel in) {
            return new ActivityTypeModel(in);
        }

        @Override
        public ActivityTypeModel[] newArray(int size) {
            return new ActivityTypeModel[size];
        }
    };



}
