/*
 * Holds one inventory record with its status, customer, people, team and contact fields, filled by
 * Gson from JSON keys and passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel walk the fields in the same order, so a change to either must be
 * mirrored in the other. The nested item list is parcelled through InventoryItemModel's own
 * CREATOR. The four Date fields travel as longs, with -1 standing for null.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class vwInventoryModel
        implements Parcelable {

    @SerializedName("PictureUrl")
    private String pictureUrl;

    /**
     * This JSON key starts in lowercase, unlike the other keys, and Gson matches it exactly as
     * written. The list stays null when the key is absent.
     */
    @SerializedName("inventoryItem")
    private ArrayList<InventoryItemModel> inventoryitems;

    @SerializedName("InventoryId")
    private Long inventoryId;

    @SerializedName("StatusId")
    private Integer statusId;

    @SerializedName("StatusName")
    private String statusName;

    @SerializedName("StatusNameEN")
    private String statusNameEN;

    @SerializedName("IsActive")
    private Boolean isActive;

    @SerializedName("CustomerId")
    private Long customerId;

    @SerializedName("CustomerName")
    private String customerName;

    @SerializedName("AddressPart1")
    private String addressPart1;

    @SerializedName("InventoryRemark")
    private String inventoryRemark;

    @SerializedName("CreatedByUserId")
    private String createdByUserId;

    /**
     * How this Date is read from JSON depends on the date settings of the Gson instance in use,
     * not on this class. In the parcel it travels as epoch milliseconds.
     */
    @SerializedName("DateCreated")
    private Date dateCreated;

    @SerializedName("ApprovedByUserId")
    private String approveByUserId;

    @SerializedName("DateApproved")
    private Date dateApproved;

    @SerializedName("ModifiedByUserId")
    private String modifiedByUserId;

    @SerializedName("DateModified")
    private Date dateModified;

    @SerializedName("InventoryStateId")
    private Long inventoryStateId;

    @SerializedName("StateRemark")
    private String stateRemark;

    @SerializedName("ActionByUserId")
    private String actionByUserId;

    /**
     * Mapped from the plural key DateCreatedStates, which differs from the field name.
     */
    @SerializedName("DateCreatedStates")
    private Date dateCreatedState;

    @SerializedName("CreateUserName")
    private String createUsername;

    @SerializedName("UserOrgString")
    private String userOrgString;

    @SerializedName("Firstname")
    private String firstname;

    @SerializedName("Lastname")
    private String lastname;

    @SerializedName("FullName")
    private String fullname;

    @SerializedName("TeamId")
    private Integer teamId;

    @SerializedName("TeamName")
    private String teamName;

    @SerializedName("Email")
    private String email;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("CompanyId")
    private Integer companyId;

    /**
     * This field is public and has no getter or setter, so callers read and assign it directly.
     */
    @SerializedName("INVNo")
    public String inventoryNo;

    @SerializedName("Total")
    private Double total;




    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<vwInventoryModel> CREATOR = new Creator<vwInventoryModel>() {
        @Override
        public vwInventoryModel createFromParcel(Parcel in) {
            return new vwInventoryModel(in);
        }

        @Override
        public vwInventoryModel[] newArray(int size) {
            return new vwInventoryModel[size];
        }
    };

    public vwInventoryModel() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. The parcel carries no
     * field names, so one read out of place shifts every value after it and can fail on a type
     * cast.
     */
    protected vwInventoryModel(Parcel in) {
        pictureUrl = in.readString();
        // createTypedArrayList rebuilds each element with InventoryItemModel.CREATOR. It returns
        // null when a null list was written.
        inventoryitems = in.createTypedArrayList(InventoryItemModel.CREATOR);
        inventoryId = (Long) in.readValue(Long.class.getClassLoader());
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
        statusNameEN = in.readString();
        // Going through readValue keeps a null isActive as null instead of turning it into false.
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        customerId = (Long) in.readValue(Long.class.getClassLoader());
        customerName = in.readString();
        addressPart1 = in.readString();
        inventoryRemark = in.readString();
        createdByUserId = in.readString();
        // Dates come in as a raw long, with -1 marking null. For example, 1000 becomes new
        // Date(1000), one second after the epoch, while -1 gives null, so a Date set to exactly -1
        // ms also comes back as null.
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        approveByUserId = in.readString();
        // Decoded the same way as dateCreated, with -1 meaning null.
        long tmpDateApproved = in.readLong();
        dateApproved = tmpDateApproved == -1 ? null : new Date(tmpDateApproved);
        modifiedByUserId = in.readString();
        long tmpDateModified = in.readLong();
        dateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
        inventoryStateId = (Long) in.readValue(Long.class.getClassLoader());
        stateRemark = in.readString();
        actionByUserId = in.readString();
        // This value sits between actionByUserId and createUsername in the write order, and it is
        // read at that same position.
        long tmpDateCreatedState = in.readLong();
        dateCreatedState = tmpDateCreatedState == -1 ? null : new Date(tmpDateCreatedState);
        createUsername = in.readString();
        userOrgString = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        fullname = in.readString();
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        teamName = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        subject = in.readString();
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        inventoryNo = in.readString();
        // total is the last value read, matching the last write in writeToParcel, so any new field
        // must take the same position in both methods.
        total = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getActionByUserId() {
        return actionByUserId;
    }

    /**
     * Returns the boxed value as it is, so it may be null. Unboxing it into a boolean without a
     * null check would throw.
     */
    public Boolean getActive() {
        return isActive;
    }

    public String getAddressPart1() {
        return addressPart1;
    }

    public String getApproveByUserId() {
        return approveByUserId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Date getDateApproved() {
        return dateApproved;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateCreatedState() {
        return dateCreatedState;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFullname() {
        return fullname;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public String getInventoryRemark() {
        return inventoryRemark;
    }

    public Long getInventoryStateId() {
        return inventoryStateId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it also change this
     * model.
     */
    public ArrayList<InventoryItemModel> getInventoryitems() {
        return inventoryitems;
    }

    public String getLastname() {
        return lastname;
    }

    public String getModifiedByUserId() {
        return modifiedByUserId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getStateRemark() {
        return stateRemark;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusNameEN() {
        return statusNameEN;
    }

    public String getSubject() {
        return subject;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public Double getTotal() {
        return total;
    }

    public String getUserOrgString() {
        return userOrgString;
    }

    public void setActionByUserId(String actionByUserId) {
        this.actionByUserId = actionByUserId;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setAddressPart1(String addressPart1) {
        this.addressPart1 = addressPart1;
    }

    public void setApproveByUserId(String approveByUserId) {
        this.approveByUserId = approveByUserId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDateApproved(Date dateApproved) {
        this.dateApproved = dateApproved;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateCreatedState(Date dateCreatedState) {
        this.dateCreatedState = dateCreatedState;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setInventoryRemark(String inventoryRemark) {
        this.inventoryRemark = inventoryRemark;
    }

    public void setInventoryStateId(Long inventoryStateId) {
        this.inventoryStateId = inventoryStateId;
    }

    /**
     * Keeps a reference to the given list, so later changes by the caller show up here and in any
     * parcel written afterward.
     */
    public void setInventoryitems(ArrayList<InventoryItemModel> inventoryitems) {
        this.inventoryitems = inventoryitems;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setModifiedByUserId(String modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setStateRemark(String stateRemark) {
        this.stateRemark = stateRemark;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatusNameEN(String statusNameEN) {
        this.statusNameEN = statusNameEN;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setUserOrgString(String userOrgString) {
        this.userOrgString = userOrgString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pictureUrl);
        // writeTypedList writes the size, then each element through its own writeToParcel. A null
        // list is written as a marker that reads back as null.
        dest.writeTypedList(inventoryitems);
        dest.writeValue(inventoryId);
        dest.writeValue(statusId);
        dest.writeString(statusName);
        dest.writeString(statusNameEN);
        // writeValue writes a type tag before each boxed number or Boolean, so null values survive
        // the round trip.
        dest.writeValue(isActive);
        dest.writeValue(customerId);
        dest.writeString(customerName);
        dest.writeString(addressPart1);
        dest.writeString(inventoryRemark);
        dest.writeString(createdByUserId);
        // A null date is written as -1L. Otherwise getTime gives epoch milliseconds; a date one
        // second after the epoch writes 1000.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        dest.writeString(approveByUserId);
        dest.writeLong(dateApproved != null ? dateApproved.getTime() : -1L);
        dest.writeString(modifiedByUserId);
        dest.writeLong(dateModified != null ? dateModified.getTime() : -1L);
        dest.writeValue(inventoryStateId);
        dest.writeString(stateRemark);
        dest.writeString(actionByUserId);
        dest.writeLong(dateCreatedState != null ? dateCreatedState.getTime() : -1L);
        dest.writeString(createUsername);
        dest.writeString(userOrgString);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(fullname);
        dest.writeValue(teamId);
        dest.writeString(teamName);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(subject);
        dest.writeValue(companyId);
        // inventoryNo goes between companyId and total, the same position the constructor reads it
        // from.
        dest.writeString(inventoryNo);
        dest.writeValue(total);
    }
}
