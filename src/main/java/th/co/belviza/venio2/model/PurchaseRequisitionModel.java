/*
 * Carries a purchase requisition as Gson maps it from JSON: vendor and department details, status,
 * audit user ids and dates, the requesting user's info, and lists of state entries, line items and
 * attachments. It is passed between Android components as a Parcelable. The parcel stores values
 * by position only, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order and the same encoding. Dates are sent as epoch milliseconds with -1 standing for null, and
 * each of the three child lists goes through its element type's own CREATOR.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class PurchaseRequisitionModel implements Parcelable {

    @SerializedName("PurchaseRequisitionId")
    private Long purchaseRequisitionId;

    @SerializedName("VendorName")
    private String vendorName;

    @SerializedName("VendorAddress")
    private String vendorAddress;

    @SerializedName("Department")
    private String department;

    @SerializedName("DateRequired")
    private Date dateRequired;

    /**
     * The JSON key is "Status" while the field and its accessors use statusId. Renaming the field
     * keeps the JSON mapping as long as the annotation stays.
     */
    @SerializedName("Status")
    private Integer statusId;

    @SerializedName("IsActive")
    private Boolean isActive;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("CompanyId")
    private Integer companyId;

    @SerializedName("Remark")
    private String remark;

    @SerializedName("CreatedByUserId")
    private String createdByUserId;

    @SerializedName("ApprovedByUserId")
    private String approvedByUserId;

    @SerializedName("ModifiedByUserId")
    private String modifiedByUserId;

    @SerializedName("DateCreated")
    private Date dateCreated;

    @SerializedName("DateModified")
    private Date dateModified;

    @SerializedName("DateApproved")
    private Date dateApproved;

    @SerializedName("UserInfo")
    private UserInfoModel userinfo;

    @SerializedName("PurchaseStates")
    private ArrayList<PurchaseStateModel> purchaseStates;

    @SerializedName("PurchaseItems")
    private ArrayList<PurchaseItemModel> purchaseItems;

    /**
     * Unlike the other fields, attachments is public and has no getter or setter, so callers read
     * and assign it directly. It is still parcelled, after purchaseItems.
     */
    @SerializedName("Attachments")
    public ArrayList<AttachmentModel> attachments;

    public PurchaseRequisitionModel() {
    }

    /**
     * Mirrors writeToParcel step for step, in the write order: strings with readString, boxed
     * numbers and the Boolean with readValue, dates as longs, the user info as a nested
     * Parcelable, and the three lists as typed lists.
     */
    protected PurchaseRequisitionModel(Parcel in) {
        purchaseRequisitionId = (Long) in.readValue(Long.class.getClassLoader());
        vendorName = in.readString();
        vendorAddress = in.readString();
        department = in.readString();
        // A date is stored as a plain long, so -1 marks a missing date. For example, a
        // dateRequired of 1,700,000,000,000 ms is written as that long and read back as new
        // Date(1700000000000), while a null date is written as -1 and read back as null. A Date of
        // exactly -1 ms also comes back as null.
        long tmpDateRequired = in.readLong();
        dateRequired = tmpDateRequired == -1 ? null : new Date(tmpDateRequired);
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        subject = in.readString();
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        remark = in.readString();
        createdByUserId = in.readString();
        approvedByUserId = in.readString();
        modifiedByUserId = in.readString();
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        long tmpDateModified = in.readLong();
        dateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
        long tmpDateApproved = in.readLong();
        dateApproved = tmpDateApproved == -1 ? null : new Date(tmpDateApproved);
        userinfo = in.readParcelable(UserInfoModel.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList wrote a null list; otherwise it
        // builds each element with the given CREATOR. The CREATOR must match the list's element
        // type or the bytes are misread.
        purchaseStates = in.createTypedArrayList(PurchaseStateModel.CREATOR);
        purchaseItems = in.createTypedArrayList(PurchaseItemModel.CREATOR);
        attachments = in.createTypedArrayList(AttachmentModel.CREATOR);
    }

    public Boolean getActive() {
        return isActive;
    }

    public String getApprovedByUserId() {
        return approvedByUserId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public Date getDateApproved() {
        return dateApproved;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public Date getDateRequired() {
        return dateRequired;
    }

    public String getDepartment() {
        return department;
    }

    public String getModifiedByUserId() {
        return modifiedByUserId;
    }

    public ArrayList<PurchaseItemModel> getPurchaseItems() {
        return purchaseItems;
    }

    public Long getPurchaseRequisitionId() {
        return purchaseRequisitionId;
    }

    public ArrayList<PurchaseStateModel> getPurchaseStates() {
        return purchaseStates;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getSubject() {
        return subject;
    }

    public UserInfoModel getUserinfo() {
        return userinfo;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setApprovedByUserId(String approvedByUserId) {
        this.approvedByUserId = approvedByUserId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setDateApproved(Date dateApproved) {
        this.dateApproved = dateApproved;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setModifiedByUserId(String modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setPurchaseItems(ArrayList<PurchaseItemModel> purchaseItems) {
        this.purchaseItems = purchaseItems;
    }

    public void setPurchaseRequisitionId(Long purchaseRequisitionId) {
        this.purchaseRequisitionId = purchaseRequisitionId;
    }

    public void setPurchaseStates(ArrayList<PurchaseStateModel> purchaseStates) {
        this.purchaseStates = purchaseStates;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserinfo(UserInfoModel userinfo) {
        this.userinfo = userinfo;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(purchaseRequisitionId);
        dest.writeString(vendorName);
        dest.writeString(vendorAddress);
        dest.writeString(department);
        // Date.getTime gives epoch milliseconds. The ternary keeps a null date from throwing and
        // writes the -1 marker that the constructor turns back into null.
        dest.writeLong(dateRequired != null ? dateRequired.getTime() : -1);
        dest.writeValue(statusId);
        // writeValue stores the Boolean with a type tag, so a null isActive stays null rather than
        // becoming false.
        dest.writeValue(isActive);
        dest.writeString(subject);
        dest.writeValue(companyId);
        dest.writeString(remark);
        dest.writeString(createdByUserId);
        dest.writeString(approvedByUserId);
        dest.writeString(modifiedByUserId);
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1);
        dest.writeLong(dateModified != null ? dateModified.getTime() : -1);
        dest.writeLong(dateApproved != null ? dateApproved.getTime() : -1);
        dest.writeParcelable(userinfo, flags);
        // Each list is written as a length followed by each element's writeToParcel output. The
        // order of the three lists here fixes the order in which the constructor must read them.
        dest.writeTypedList(purchaseStates);
        dest.writeTypedList(purchaseItems);
        dest.writeTypedList(attachments);
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR. newArray serves typed array creation.
     */
    public static final Creator<PurchaseRequisitionModel> CREATOR = new Creator<PurchaseRequisitionModel>() {
        @Override
        public PurchaseRequisitionModel createFromParcel(Parcel in) {
            return new PurchaseRequisitionModel(in);
        }

        @Override
        public PurchaseRequisitionModel[] newArray(int size) {
            return new PurchaseRequisitionModel[size];
        }
    };
}
