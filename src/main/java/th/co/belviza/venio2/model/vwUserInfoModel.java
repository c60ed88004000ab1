/*
 * Holds one user's profile as it arrives in JSON, with Gson filling each field from the key named
 * in its @SerializedName annotation, and lets the object travel between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two methods
 * form a single contract that must change together. convertToUserInfoModel copies a small subset
 * of the profile into a UserInfoModel. The getters and setters are plain field access with no
 * checks or conversion beyond boxing.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class vwUserInfoModel implements Parcelable {

    /**
     * Neither writeToParcel nor the Parcel constructor touches this field, so a copy rebuilt from
     * a Parcel always has it null whatever the sender held.
     */
    @SerializedName("AnnouncementPictureUrl")
    @Nullable
    public String announcementPictureUrl;

    @SerializedName("CompanyId")
    public Integer companyId;

    @SerializedName("CompanyName")
    public String companyName;

    @SerializedName("TeamId")
    public Integer teamId;

    @SerializedName("StaffCode")
    public String staffCode;

    @SerializedName("StaffID")
    public String staffID;

    @SerializedName("Title")
    public String title;

    @SerializedName("Firstname")
    private String firstname;

    @SerializedName("Lastname")
    private String lastname;

    @SerializedName("Fullname")
    private String fullname;

    @SerializedName("Nickname")
    private String nickname;

    @SerializedName("Position")
    private Integer position;

    @SerializedName("PositionName")
    private Integer positionName;

    @SerializedName("Division")
    private Integer division;

    @SerializedName("DivisionName")
    private Integer divisionName;

    @SerializedName("Department")
    private Integer department;

    @SerializedName("DepartmentName")
    private Integer departmentName;

    @SerializedName("Email")
    private String email;

    @SerializedName("ExtensionNo")
    private Short extensionNo;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    /**
     * Kept as boxed Byte objects rather than a primitive byte array, so the parcel code moves it
     * with writeArray and readArray and has to convert the element type on the way back in.
     */
    @SerializedName("Picture")
    private Byte[] picture;

    @SerializedName("ParentId")
    private Integer parentId;

    @SerializedName("OrgString")
    private String orgString;

    @SerializedName("OrgLevel")
    private Short orgLevel;

    @SerializedName("Latitude")
    private Double latitude;

    @SerializedName("Longitude")
    private Double longitude;

    @SerializedName("Location")
    private String location;

    @SerializedName("LocationName")
    private String locationName;

    @SerializedName("UDID1")
    private String uDID1;

    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("CreatedByUserId")
    private String createdByUserId;

    /**
     * Crosses a Parcel as epoch milliseconds, with -1 written in place of a null date;
     * dateModified follows the same scheme.
     */
    @SerializedName("DateCreated")
    private Date dateCreated;

    @SerializedName("ModifiedByUserId")
    private String modifiedByUserId;

    @SerializedName("DateModified")
    private Date dateModified;

    @SerializedName("HasPicture")
    private boolean hasPicture;

    @SerializedName("Head1")
    private String head1;

    @SerializedName("Head2")
    private String head2;

    @SerializedName("IsReceiveImportEmail")
    private boolean isReceiveImportEmail;

    @SerializedName("PictureUrl")
    private String pictureUrl;

    @SerializedName("Role")
    private String role;

    @SerializedName("PlaceId")
    private String placeId;

    @Nullable
    public int itemType = 0;

    @SerializedName("UserId")
    public String userId;

    @SerializedName("Username")
    public String username;

    @SerializedName("IsPlanOwner")
    @Nullable
    public Boolean isPlanOwner;

    @SerializedName("IsRemove")
    @Nullable
    public Boolean isRemove;

    @SerializedName("StatusUser")
    public Integer userStatus;

    /**
     * Crosses a Parcel as a typed list, each element written and rebuilt through
     * vwUserCompanyModel's own parcel methods and CREATOR.
     */
    @SerializedName("UserCompanies")
    @Nullable
    public ArrayList<vwUserCompanyModel> userCompanies;

    /**
     * Creates a new {@link UserInfoModel} object constructing field attribute with {@link vwUserInfoModel}
     * parameter.
     */
    @Nullable
    public static UserInfoModel convertToUserInfoModel(@Nullable vwUserInfoModel vwUserInfoModel) {
        // A null source gives a null result rather than an empty UserInfoModel, which is why the
        // method and its parameter are both marked @Nullable.
        if (vwUserInfoModel == null) {
            return null;
        }
        // Only seven fields are carried across: user id, username, email, first and last name,
        // picture URL and full name; every other property of the new UserInfoModel keeps whatever
        // its own constructor sets.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(vwUserInfoModel.getUserId());
        userInfoModel.setUsername(vwUserInfoModel.getUsername());
        userInfoModel.setEmail(vwUserInfoModel.getEmail());
        userInfoModel.setFirstname(vwUserInfoModel.getFirstname());
        userInfoModel.setLastname(vwUserInfoModel.getLastname());
        userInfoModel.setPictureUrl(vwUserInfoModel.getPictureUrl());
        // Reads the private field directly, which works because this static method sits inside the
        // class; the value is the same one getFullname would return.
        userInfoModel.setFullname(vwUserInfoModel.fullname);
        return userInfoModel;
    }

    /**
     * The empty constructor lets Gson create an instance and then fill the fields from JSON, and
     * lets callers build one and use the setters.
     */
    public vwUserInfoModel() {
    }

    /**
     * Each read must match, in position and kind, the write at the same position in writeToParcel;
     * reading a string where a value was written, or skipping one step, shifts every later field
     * onto the wrong data.
     */
    protected vwUserInfoModel(Parcel in) {
        this.userId = in.readString();
        this.username = in.readString();
        // readValue returns the boxed object, or null when null was written, so the cast to
        // Integer keeps a missing company id as null instead of turning it into 0.
        this.companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.companyName = in.readString();
        this.teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.staffCode = in.readString();
        this.staffID = in.readString();
        this.title = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.fullname = in.readString();
        this.nickname = in.readString();
        this.position = (Integer) in.readValue(Integer.class.getClassLoader());
        this.positionName = (Integer) in.readValue(Integer.class.getClassLoader());
        this.division = (Integer) in.readValue(Integer.class.getClassLoader());
        this.divisionName = (Integer) in.readValue(Integer.class.getClassLoader());
        this.department = (Integer) in.readValue(Integer.class.getClassLoader());
        this.departmentName = (Integer) in.readValue(Integer.class.getClassLoader());
        this.email = in.readString();
        // The Short written by writeValue comes back as a Short or as null, which getExtensionNo
        // later has to unbox.
        this.extensionNo = (Short) in.readValue(Short.class.getClassLoader());
        this.phoneNumber = in.readString();
        // readArray yields a plain Object array whose elements are Byte objects, and Arrays.copyOf
        // with Byte[].class copies them into a correctly typed array of the same length; for
        // example, three bytes read as Object[3] become Byte[3], and a null array stays null.
        Object[] tmpPicture = in.readArray(Byte[].class.getClassLoader());
        this.picture = tmpPicture == null ? null : Arrays.copyOf(tmpPicture, tmpPicture.length, Byte[].class);
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgString = in.readString();
        this.orgLevel = (Short) in.readValue(Short.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.location = in.readString();
        this.locationName = in.readString();
        this.uDID1 = in.readString();
        // Booleans here travel as one byte; any nonzero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        this.isActive = in.readByte() != 0;
        // Unlike isActive, this flag is a boxed Boolean read through readValue, so its three
        // states true, false and null all survive the trip.
        this.isPlanOwner = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isRemove = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.createdByUserId = in.readString();
        // The -1 sentinel is turned back into null; any other value becomes a Date at that many
        // milliseconds, so 1000 becomes new Date(1000).
        long tmpDateCreated = in.readLong();
        this.dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        this.modifiedByUserId = in.readString();
        long tmpDateModified = in.readLong();
        this.dateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
        this.hasPicture = in.readByte() != 0;
        this.head1 = in.readString();
        this.head2 = in.readString();
        this.isReceiveImportEmail = in.readByte() != 0;
        this.pictureUrl = in.readString();
        this.role = in.readString();
        this.placeId = in.readString();
        this.userStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds each element with vwUserCompanyModel.CREATOR and gives null when writeToParcel
        // was handed a null list.
        this.userCompanies = in.createTypedArrayList(vwUserCompanyModel.CREATOR);
    }

    /**
     * The Android framework finds this public static field by name and uses it to rebuild
     * instances from a Parcel; newArray only allocates an empty array of the requested size for
     * typed-array reads.
     */
    public static final Creator<vwUserInfoModel> CREATOR = new Creator<vwUserInfoModel>() {
        @Override
        public vwUserInfoModel createFromParcel(Parcel in) {
            return new vwUserInfoModel(in);
        }

        @Override
        public vwUserInfoModel[] newArray(int size) {
            return new vwUserInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor or another object
        // that needs special marshalling flags.
        return 0;
    }

    public String getAnnouncementPictureUrl() {
        return announcementPictureUrl;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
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

    public Integer getDepartment() {
        return department;
    }

    public Integer getDepartmentName() {
        return departmentName;
    }

    public Integer getDivision() {
        return division;
    }

    public Integer getDivisionName() {
        return divisionName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The field is a boxed Short but this returns a primitive short, so it unboxes on return and
     * needs extensionNo to have been set to a non-null value first, otherwise a
     * NullPointerException is thrown.
     */
    public short getExtensionNo() {
        return extensionNo;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFullname() {
        return fullname;
    }

    public boolean getHasPicture() {
        return hasPicture;
    }

    public String getHead1() {
        return head1;
    }

    public String getHead2() {
        return head2;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getIsReceiveImportEmail() {
        return isReceiveImportEmail;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLastname() {
        return lastname;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationName() {
        return locationName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getModifiedByUserId() {
        return modifiedByUserId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Unboxes the Short field on return, so orgLevel must be non-null before this is called or a
     * NullPointerException is thrown.
     */
    public short getOrgLevel() {
        return orgLevel;
    }

    public String getOrgString() {
        return orgString;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Byte[] getPicture() {
        return picture;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * Returns the boxed flag, so callers must handle null as a third state alongside true and
     * false.
     */
    @Nullable
    public Boolean getPlanOwner() {
        return isPlanOwner;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getPositionName() {
        return positionName;
    }

    public Boolean getRemove() {
        return isRemove;
    }

    public String getRole() {
        return role;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public String getStaffID() {
        return staffID;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTitle() {
        return title;
    }

    public String getUDID1() {
        return uDID1;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public String getUsername() {
        return username;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public void setDepartment(Integer department) {
        this.department = department;
    }

    public void setDepartmentName(Integer departmentName) {
        this.departmentName = departmentName;
    }

    public void setDivision(Integer division) {
        this.division = division;
    }

    public void setDivisionName(Integer divisionName) {
        this.divisionName = divisionName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The primitive argument is autoboxed into the Short field, so this setter cannot put null
     * back once a value is stored.
     */
    public void setExtensionNo(short extensionNo) {
        this.extensionNo = extensionNo;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public void setHead1(String head1) {
        this.head1 = head1;
    }

    public void setHead2(String head2) {
        this.head2 = head2;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsReceiveImportEmail(boolean receiveImportEmail) {
        isReceiveImportEmail = receiveImportEmail;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setModifiedByUserId(String modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The primitive argument is autoboxed into the Short field, so this setter cannot clear
     * orgLevel to null.
     */
    public void setOrgLevel(short orgLevel) {
        this.orgLevel = orgLevel;
    }

    public void setOrgString(String orgString) {
        this.orgString = orgString;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPicture(Byte[] picture) {
        this.picture = picture;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    /**
     * Accepts null, letting a caller put the flag back into its unknown state.
     */
    public void setPlanOwner(@Nullable Boolean planOwner) {
        isPlanOwner = planOwner;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPositionName(Integer positionName) {
        this.positionName = positionName;
    }

    /**
     * Takes a boxed Boolean, so passing null clears the flag rather than setting it to false.
     */
    public void setRemove(Boolean remove) {
        isRemove = remove;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setStaffID(String staffID) {
        this.staffID = staffID;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUDID1(String UDID1) {
        this.uDID1 = UDID1;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence below is the exact sequence the Parcel constructor reads; a field
        // added, removed or moved here must be changed at the same position there.
        dest.writeString(this.userId);
        dest.writeString(this.username);
        // writeValue stores a type tag before the value, so boxed numbers and booleans that are
        // null can be written and come back as null.
        dest.writeValue(this.companyId);
        dest.writeString(this.companyName);
        dest.writeValue(this.teamId);
        dest.writeString(this.staffCode);
        dest.writeString(this.staffID);
        dest.writeString(this.title);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.fullname);
        dest.writeString(this.nickname);
        dest.writeValue(this.position);
        dest.writeValue(this.positionName);
        dest.writeValue(this.division);
        dest.writeValue(this.divisionName);
        dest.writeValue(this.department);
        dest.writeValue(this.departmentName);
        dest.writeString(this.email);
        dest.writeValue(this.extensionNo);
        dest.writeString(this.phoneNumber);
        // writeArray writes the length and then each Byte as a tagged value, which the constructor
        // reads back as an Object array.
        dest.writeArray(this.picture);
        dest.writeValue(this.parentId);
        dest.writeString(this.orgString);
        dest.writeValue(this.orgLevel);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.location);
        dest.writeString(this.locationName);
        dest.writeString(this.uDID1);
        // A primitive boolean is stored as 1 for true and 0 for false, one byte each.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeValue(this.isPlanOwner);
        dest.writeValue(this.isRemove);
        dest.writeString(this.createdByUserId);
        // A null date is written as -1, which the constructor turns back into null.
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : -1);
        dest.writeString(this.modifiedByUserId);
        dest.writeLong(this.dateModified != null ? this.dateModified.getTime() : -1);
        dest.writeByte(this.hasPicture ? (byte) 1 : (byte) 0);
        dest.writeString(this.head1);
        dest.writeString(this.head2);
        dest.writeByte(this.isReceiveImportEmail ? (byte) 1 : (byte) 0);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.role);
        dest.writeString(this.placeId);
        dest.writeValue(this.userStatus);
        // Writes each element by its own writeToParcel, or a marker for a null list, which
        // createTypedArrayList in the constructor reads back.
        dest.writeTypedList(this.userCompanies);
    }
}
