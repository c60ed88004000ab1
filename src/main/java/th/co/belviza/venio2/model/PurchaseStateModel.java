/*
 * Records one status entry in a purchase requisition's history, as Gson reads it from JSON. An
 * entry holds the status code, a remark, who created it and when, and the requisition id, and may
 * also hold the requisition itself. As a Parcelable it is written field by field in writeToParcel
 * and read back in the same order by the Parcel constructor via CREATOR. PurchaseRequisitionModel
 * uses this CREATOR to rebuild its purchaseStates list.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PurchaseStateModel implements Parcelable {

    @SerializedName("PurchaseStateId")
    private Long purchaseStateId;

    @SerializedName("PurchaseRequisitionId")
    private Long purchaseRequisitionId;

    @SerializedName("Status")
    private Integer status;

    @SerializedName("Remark")
    private String remark;

    /**
     * The JSON key is "CreateByUserId", not "CreatedByUserId" as in the requisition model, so only
     * that exact key fills this field.
     */
    @SerializedName("CreateByUserId")
    private String createdByUserId;

    @SerializedName("DateCreated")
    private Date dateCreated;

    @SerializedName("PurchaseRequisition")
    private PurchaseRequisitionModel purchaseRequisition;

    public PurchaseStateModel() {
    }

    /**
     * Reads each field at the position writeToParcel wrote it: the two ids and the status with
     * readValue, the two strings with readString, then the date long, then the nested requisition.
     */
    protected PurchaseStateModel(Parcel in) {
        purchaseStateId = (Long) in.readValue(Long.class.getClassLoader());
        purchaseRequisitionId = (Long) in.readValue(Long.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        remark = in.readString();
        createdByUserId = in.readString();
        // A long of -1 marks a null creation date, matching the writer. Any other long becomes a
        // Date of that many epoch milliseconds.
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        // The nested requisition is read with PurchaseRequisitionModel's class loader and comes
        // back null when none was written.
        purchaseRequisition = in.readParcelable(PurchaseRequisitionModel.class.getClassLoader());
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public PurchaseRequisitionModel getPurchaseRequisition() {
        return purchaseRequisition;
    }

    public Long getPurchaseRequisitionId() {
        return purchaseRequisitionId;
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

    /**
     * Static accessor that returns the same CREATOR instance used for parcelling; it adds no
     * behaviour of its own.
     */
    public static Creator<PurchaseStateModel> getCREATOR() {
        return CREATOR;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setPurchaseRequisition(PurchaseRequisitionModel purchaseRequisition) {
        this.purchaseRequisition = purchaseRequisition;
    }

    public void setPurchaseRequisitionId(Long purchaseRequisitionId) {
        this.purchaseRequisitionId = purchaseRequisitionId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(purchaseStateId);
        dest.writeValue(purchaseRequisitionId);
        dest.writeValue(status);
        dest.writeString(remark);
        dest.writeString(createdByUserId);
        // Writes the date as epoch milliseconds, or -1 when it is null, the form the constructor
        // expects at this position.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1);
        dest.writeParcelable(purchaseRequisition, flags);
    }

    public static final Creator<PurchaseStateModel> CREATOR = new Creator<PurchaseStateModel>() {
        @Override
        public PurchaseStateModel createFromParcel(Parcel in) {
            return new PurchaseStateModel(in);
        }

        @Override
        public PurchaseStateModel[] newArray(int size) {
            return new PurchaseStateModel[size];
        }
    };
}
