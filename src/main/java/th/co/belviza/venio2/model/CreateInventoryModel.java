/*
 * Holds an inventory record with its detail lines, mapped to JSON keys by Gson and passed between
 * Android components as a Parcelable. The Parcel constructor reads the fields back in the order
 * writeToParcel writes them, so the two must change together. The active flag is a boxed Boolean
 * sent with writeValue, so a null flag survives parcelling. Dates travel as longs with -1 for
 * null, and the detail lines travel as a typed list rebuilt through InventoryDetailsModel.CREATOR.
 * The accessors only read and assign the private fields.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class CreateInventoryModel implements Parcelable {

	@SerializedName("InventoryId")
	private Long inventoryId;
	@SerializedName("StatusId")
	private Integer statusId;
	@SerializedName("IsActive")
	private Boolean isActive;
	@SerializedName("Subject")
	private String subject;
	@SerializedName("CustomerId")
	private Long CustomerId;
	@SerializedName("CompanyId")
	private Long companyId;
	/**
	 * Some JSON keys differ from the field names: "CreateByUserId" fills createByUserId,
	 * "ApprovedByUserId" fills approveByUserId, and "DateModified" fills modified. Renaming a
	 * field leaves the JSON mapping intact, but changing a key breaks it.
	 */
	@SerializedName("CreateByUserId")
	private String createByUserId;
	@SerializedName("ApprovedByUserId")
	private String approveByUserId;
	@SerializedName("ModifiedByUserId")
	private String modifiedByUserId;
	@SerializedName("DateCreated")
	private Date dateCreate;
	@SerializedName("DateModified")
	private Date modified;
	@SerializedName("DateApproved")
	private Date dateApproved;
	/**
	 * Filled from the key "InventoryDetail"; it stays null when the JSON has no such key.
	 */
	@SerializedName("InventoryDetail")
	private ArrayList<InventoryDetailsModel> inventoryDetails;

	public static final Creator<CreateInventoryModel> CREATOR = new Creator<CreateInventoryModel>() {
		@Override
		public CreateInventoryModel createFromParcel(Parcel in) {
			return new CreateInventoryModel(in);
		}

		@Override
		public CreateInventoryModel[] newArray(int size) {
			return new CreateInventoryModel[size];
		}
	};

	/**
	 * Leaves every field null, so that Gson or a caller can set the fields afterwards.
	 */
	public CreateInventoryModel() {

	}

	/**
	 * Same field order as writeToParcel; a field read out of order would take the bytes meant for
	 * its neighbour.
	 */
	protected CreateInventoryModel(Parcel parcel) {
		inventoryId = (Long) parcel.readValue(Long.class.getClassLoader());
		statusId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		// Null, true and false all round-trip, because writeValue tags the value it writes.
		isActive = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
		subject = parcel.readString();
		CustomerId = (Long) parcel.readValue(Long.class.getClassLoader());
		companyId = (Long) parcel.readValue(Long.class.getClassLoader());
		createByUserId = parcel.readString();
		approveByUserId = parcel.readString();
		modifiedByUserId = parcel.readString();
		// dates are written as epoch millis, -1 meaning null
		long tmpDateCreate = parcel.readLong();
		dateCreate = tmpDateCreate != -1 ? new Date(tmpDateCreate) : null;
		long tmpModify = parcel.readLong();
		modified = tmpModify != -1 ? new Date(tmpModify) : null;
		long tmpApproved = parcel.readLong();
		// -1 marks a null dateApproved; any other long, such as 0, becomes a Date that many
		// milliseconds after the epoch.
		dateApproved = tmpApproved != -1 ? new Date(tmpApproved) : null;
		// Null when the list that was written was null.
		inventoryDetails = parcel.createTypedArrayList(InventoryDetailsModel.CREATOR);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeValue(inventoryId);
		parcel.writeValue(statusId);
		parcel.writeValue(isActive);
		parcel.writeString(subject);
		parcel.writeValue(CustomerId);
		parcel.writeValue(companyId);
		parcel.writeString(createByUserId);
		parcel.writeString(approveByUserId);
		parcel.writeString(modifiedByUserId);
		parcel.writeLong(dateCreate != null ? dateCreate.getTime() : -1L);
		parcel.writeLong(modified != null ? modified.getTime() : -1L);
		parcel.writeLong(dateApproved != null ? dateApproved.getTime() : -1L);
		// Writes the element count and then each detail line; a null list is recorded so that it
		// reads back as null.
		parcel.writeTypedList(inventoryDetails);
	}

	public Long getInventoryId() {
		return inventoryId;
	}

	public Integer getStatusId() {
		return statusId;
	}

	/**
	 * Returns the boxed flag, which may be null; unboxing it into a boolean would then throw
	 * NullPointerException.
	 */
	public Boolean getActive() {
		return isActive;
	}

	public String getSubject() {
		return subject;
	}

	public Long getCustomerId() {
		return CustomerId;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public String getCreateByUserId() {
		return createByUserId;
	}

	public String getApproveByUserId() {
		return approveByUserId;
	}

	public String getModifiedByUserId() {
		return modifiedByUserId;
	}

	public Date getDateCreate() {
		return dateCreate;
	}

	public Date getModified() {
		return modified;
	}

	public Date getDateApproved() {
		return dateApproved;
	}

	public ArrayList<InventoryDetailsModel> getInventoryDetails() {
		return inventoryDetails;
	}

	public void setInventoryId(Long inventoryId) {
		this.inventoryId = inventoryId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	public void setActive(Boolean active) {
		isActive = active;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setCustomerId(Long customerId) {
		CustomerId = customerId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public void setCreateByUserId(String createByUserId) {
		this.createByUserId = createByUserId;
	}

	public void setApproveByUserId(String approveByUserId) {
		this.approveByUserId = approveByUserId;
	}

	public void setModifiedByUserId(String modifiedByUserId) {
		this.modifiedByUserId = modifiedByUserId;
	}

	public void setDateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	public void setDateApproved(Date dateApproved) {
		this.dateApproved = dateApproved;
	}

	public void setInventoryDetails(ArrayList<InventoryDetailsModel> inventoryDetails) {
		this.inventoryDetails = inventoryDetails;
	}
}
