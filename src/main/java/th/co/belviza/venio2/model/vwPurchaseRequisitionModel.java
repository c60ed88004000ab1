/*
 * Holds one purchase requisition record, filled by Gson from JSON whose keys are the
 * @SerializedName strings, and passes it between Android components as a Parcelable. writeToParcel
 * flattens every field into a Parcel in a fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence, so the two must stay aligned field for
 * field. Boxed numbers and booleans travel through writeValue/readValue, strings through
 * writeString/readString, dates as epoch milliseconds with -1 for null, and the two lists through
 * the typed-list calls using their element CREATORs. pdfUrl, printPOUrl, vendorAddress, total,
 * both lists, prNo and poNo are public with no accessors; every other field is private with a
 * plain getter and setter.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class vwPurchaseRequisitionModel implements Parcelable {
    /**
     * Gson matches each field to the JSON key in its annotation rather than to the Java name, so a
     * field can be renamed freely but editing the annotation string changes which key is read; a
     * key absent from the JSON leaves the field null.
     */
    @SerializedName("PictureUrl")
    private String pictureUrl;
    @SerializedName("PDFUrl")
    public String pdfUrl;
    @SerializedName("PrintPOUrl")
    public String printPOUrl;

    @SerializedName("PurchaseRequisitionId")
    private Long purcahseRequisitionId;
    @SerializedName("Department")
    private String department;
    @SerializedName("DateRequired")
    private Date dateRequired;
    @SerializedName("IsActive")
    private Boolean isActive;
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
    @SerializedName("Username")
    private String username;
    @SerializedName("Firstname")
    private String firstname;
    @SerializedName("Lastname")
    private String lastname;
    @SerializedName("StatusId")
    private Integer statusId;
    @SerializedName("StatusName")
    private String statusName;
    @SerializedName("StatusNameEN")
    private String statusNameEng;

    @SerializedName("Subject")
    private String subject;
    @SerializedName("CompanyId")
    private Integer companyId;
    @SerializedName("OrgString")
    private String orgString;
    @SerializedName("Status")
    private Integer status;
    @SerializedName("PurchaseStateId")
    private Long purchaseStateId;
    @SerializedName("Expr1")
    private String expr1;
    /**
     * This reads the key "CreateByUserId", a different key from "CreatedByUserId" above; both
     * values are stored, parceled and exposed separately, with getters that differ only in the
     * case of one letter.
     */
    @SerializedName("CreateByUserId")
    private String createdByuserId;
    @SerializedName("Expr2")
    private String expr2;
    @SerializedName("VendorName")
    private String vendorName;

    @SerializedName("VendorAddress")
    public String vendorAddress;
    @SerializedName("Total")
    public Double total;

    @SerializedName("PurchaseItems")
    public ArrayList<PurchaseItemModel> purchaseItems;

    @SerializedName("Attachments")
    public ArrayList<AttachmentModel> attachments;
    @SerializedName("PRNo")
    public String prNo;
    @SerializedName("PONo")
    public String poNo;

    /**
     * Leaves every field null; Gson or the caller fills the fields afterwards.
     */
    public vwPurchaseRequisitionModel() {
    }

    /**
     * A Parcel carries no field names, only values in sequence, so each read here must match
     * writeToParcel in position and type; adding, dropping or reordering a field on one side only
     * shifts every later read and yields wrong values or a cast failure.
     */
    protected vwPurchaseRequisitionModel(Parcel in) {
        pictureUrl = in.readString();
        pdfUrl = in.readString();
        printPOUrl = in.readString();
        // readValue returns whatever writeValue stored at this position, including null, and the
        // cast must match the type written there.
        purcahseRequisitionId = (Long) in.readValue(Long.class.getClassLoader());
        department = in.readString();
        // The long is read once into a local because readLong advances the cursor; a written 1000
        // becomes new Date(1000), while -1 becomes null.
        long tmpDateRequired = in.readLong();
        dateRequired = tmpDateRequired == -1 ? null : new Date(tmpDateRequired);
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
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
        username = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
        statusNameEng = in.readString();
        subject = in.readString();
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        orgString = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        purchaseStateId = (Long) in.readValue(Long.class.getClassLoader());
        expr1 = in.readString();
        createdByuserId = in.readString();
        expr2 = in.readString();
        vendorName = in.readString();
        vendorAddress = in.readString();
        total = (Double) in.readValue(Double.class.getClassLoader());
        // Each element is rebuilt by its own CREATOR; a list written as null comes back null, and
        // an empty list comes back as an empty ArrayList.
        purchaseItems = in.createTypedArrayList(PurchaseItemModel.CREATOR);
        attachments = in.createTypedArrayList(AttachmentModel.CREATOR);
        prNo = in.readString();
        poNo = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it must stay public,
     * static and named exactly this.
     */
    public static final Creator<vwPurchaseRequisitionModel> CREATOR = new Creator<vwPurchaseRequisitionModel>() {
        @Override
        public vwPurchaseRequisitionModel createFromParcel(Parcel in) {
            return new vwPurchaseRequisitionModel(in);
        }

        @Override
        public vwPurchaseRequisitionModel[] newArray(int size) {
            return new vwPurchaseRequisitionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the boxed value, which may be null; using it directly in a condition would throw
     * NullPointerException on unboxing.
     */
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

    public String getCreatedByuserId() {
        return createdByuserId;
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

    public String getExpr1() {
        return expr1;
    }

    public String getExpr2() {
        return expr2;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getModifiedByUserId() {
        return modifiedByUserId;
    }

    public String getOrgString() {
        return orgString;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Long getPurcahseRequisitionId() {
        return purcahseRequisitionId;
    }

    public Long getPurchaseStateId() {
        return purchaseStateId;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusNameEng() {
        return statusNameEng;
    }

    public String getSubject() {
        return subject;
    }

    public String getUsername() {
        return username;
    }

    public String getVendorName() {
        return vendorName;
    }

    /**
     * Setters store the argument as given, null included, with no checks; a null here is parceled
     * and restored as null.
     */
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

    public void setCreatedByuserId(String createdByuserId) {
        this.createdByuserId = createdByuserId;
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

    public void setExpr1(String expr1) {
        this.expr1 = expr1;
    }

    public void setExpr2(String expr2) {
        this.expr2 = expr2;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setModifiedByUserId(String modifiedByUserId) {
        this.modifiedByUserId = modifiedByUserId;
    }

    public void setOrgString(String orgString) {
        this.orgString = orgString;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPurcahseRequisitionId(Long purcahseRequisitionId) {
        this.purcahseRequisitionId = purcahseRequisitionId;
    }

    public void setPurchaseStateId(Long purchaseStateId) {
        this.purchaseStateId = purchaseStateId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatusNameEng(String statusNameEng) {
        this.statusNameEng = statusNameEng;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pictureUrl);
        dest.writeString(pdfUrl);
        dest.writeString(printPOUrl);
        // writeValue writes a type tag before the value, which is what lets null and each boxed
        // type survive the round trip, unlike writeLong.
        dest.writeValue(purcahseRequisitionId);
        dest.writeString(department);
        // Null dates are encoded as -1L: a null dateRequired writes -1 and reads back as null,
        // while a Date whose getTime() is 1000 writes 1000 and reads back as new Date(1000).
        dest.writeLong(dateRequired != null ? dateRequired.getTime() : -1L);
        dest.writeValue(isActive);
        dest.writeString(remark);
        dest.writeString(createdByUserId);
        dest.writeString(approvedByUserId);
        dest.writeString(modifiedByUserId);
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        dest.writeLong(dateModified != null ? dateModified.getTime() : -1L);
        dest.writeLong(dateApproved != null ? dateApproved.getTime() : -1L);
        dest.writeString(username);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeValue(statusId);
        dest.writeString(statusName);
        dest.writeString(statusNameEng);
        dest.writeString(subject);
        dest.writeValue(companyId);
        dest.writeString(orgString);
        dest.writeValue(status);
        dest.writeValue(purchaseStateId);
        dest.writeString(expr1);
        dest.writeString(createdByuserId);
        dest.writeString(expr2);
        dest.writeString(vendorName);
        dest.writeString(vendorAddress);
        dest.writeValue(total);
        // writeTypedList writes a count, or a null marker, then each element through its own
        // writeToParcel; these two lists must be read in the same order by the constructor.
        dest.writeTypedList(purchaseItems);
        dest.writeTypedList(attachments);
        dest.writeString(prNo);
        dest.writeString(poNo);
    }
}
