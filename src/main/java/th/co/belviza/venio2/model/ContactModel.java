/*
 * Holds one contact record that Gson fills from JSON, and writes back, using the key in each
 * @SerializedName, and that Android can pass between components as a Parcelable. writeToParcel and
 * the Parcel constructor walk the same fields in the same order, so the byte stream is read back
 * exactly as it was written. Adding, removing or reordering a field must therefore be done in both
 * places at once. Boxed numbers go through writeValue so null survives, strings go through
 * writeString, the active flag goes as one byte, and each Date goes as a long with a sentinel for
 * null. The getters and setters only read and assign the public fields.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class ContactModel implements Parcelable {

	/**
	 * Boxed Long ids, rather than long, let a missing JSON key or a null from the parcel stay null
	 * instead of becoming 0.
	 */
	@SerializedName("CustomerId")
	public Long customerId;
	@SerializedName("ContactId")
	public Long contactId;
	@SerializedName("ActivityId")
	public Long activityId;
	@SerializedName("StaffCode")
	public String staffCode;
	@SerializedName("ContactName")
	public String contactName;
	/**
	 * "NameContact" is a separate JSON key from "ContactName", and both are stored and parcelled
	 * independently; nothing here copies one into the other.
	 */
	@SerializedName("NameContact")
	public String nameContact;
	@SerializedName("ContactNameEN")
	public String engContactName;
	@SerializedName("Position")
	public String position;
	@SerializedName("Email")
	public String email;
	@SerializedName("Phone")
	public String phone;
	@SerializedName("Mobile")
	public String mobile;
	@SerializedName("Notes")
	public String notes;
	/**
	 * A primitive, so a missing "IsActive" key leaves it false, and the parcel never carries null
	 * for it.
	 */
	@SerializedName("IsActive")
	public boolean isActive;
	@SerializedName("CreatedByUserId")
	public String createdByUserId;
	@SerializedName("DateCreated")
	public Date dateCreated;
	@SerializedName("ModifiedByUserId")
	public String modifiedByUserId;
	@SerializedName("DateModified")
	public Date dateModified;
	@SerializedName("TeamId")
	public Integer teamId;
	@SerializedName("PictureUrl")
	public String pictureUrl;
	@SerializedName("CustomerName")
	public String customerName;
	/**
	 * picture and attachments are nested objects that travel through writeParcelable and
	 * writeTypedList rather than as plain values.
	 */
	@SerializedName("Picture")
	public AttachmentModel picture;
	@SerializedName("BirthDate")
	public Date birthDate;
	@SerializedName("Attachments")
	public ArrayList<AttachmentModel> attachments;

	/**
	 * Android looks up this public static field by name when unparcelling; createFromParcel hands
	 * the parcel to the protected constructor, and newArray sizes typed arrays.
	 */
	public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
		@Override
		public ContactModel createFromParcel(Parcel in) {
			return new ContactModel(in);
		}

		@Override
		public ContactModel[] newArray(int size) {
			return new ContactModel[size];
		}
	};

	/**
	 * Leaves every field at its default (null, or false for isActive) so that Gson or a caller can
	 * fill the fields afterwards.
	 */
	public ContactModel() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; one read out of place would
	 * shift every later read onto the wrong bytes.
	 */
	protected ContactModel(Parcel parcel) {
		// readValue returns null when writeValue was given null, and the cast to Long passes that
		// null through.
		customerId = (Long) parcel.readValue(Long.class.getClassLoader());
		contactId = (Long) parcel.readValue(Long.class.getClassLoader());
		activityId = (Long) parcel.readValue(Long.class.getClassLoader());
		staffCode = parcel.readString();
		contactName = parcel.readString();
		nameContact = parcel.readString();
		engContactName = parcel.readString();
		position = parcel.readString();
		email = parcel.readString();
		phone = parcel.readString();
		mobile = parcel.readString();
		notes = parcel.readString();
		// writeToParcel writes 1 for true and 0 for false; any non-zero byte reads as true.
		isActive = parcel.readByte() != 0;
		createdByUserId = parcel.readString();
		// dates are written as epoch millis, -1 meaning null
		long tmpDateCreated = parcel.readLong();
		dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
		modifiedByUserId = parcel.readString();
		long tmpDateModified = parcel.readLong();
		dateModified = tmpDateModified != -1 ? new Date(tmpDateModified) : null;
		teamId = (Integer) parcel.readValue(Integer.class.getClassLoader());
		pictureUrl = parcel.readString();
		customerName = parcel.readString();
		// Returns null when writeParcelable was given a null picture.
		picture = parcel.readParcelable(AttachmentModel.class.getClassLoader());
		long tmpBirthDate = parcel.readLong();
		birthDate = tmpBirthDate != -1 ? new Date(tmpBirthDate) : null;
		// Returns null if writeTypedList was given a null list, and otherwise a new list whose
		// elements are built by AttachmentModel.CREATOR.
		attachments = parcel.createTypedArrayList(AttachmentModel.CREATOR);

	}

	/**
	 * 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument i is passed on to the nested picture so that it is written with the same
	 * flags.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeValue(customerId);
		parcel.writeValue(contactId);
		parcel.writeValue(activityId);
		parcel.writeString(staffCode);
		parcel.writeString(contactName);
		parcel.writeString(nameContact);
		parcel.writeString(engContactName);
		parcel.writeString(position);
		parcel.writeString(email);
		parcel.writeString(phone);
		parcel.writeString(mobile);
		parcel.writeString(notes);
		parcel.writeByte((byte) (isActive ? 1 : 0));
		parcel.writeString(createdByUserId);
		// A null date is written as -1L, and so is a Date set exactly 1 ms before the epoch, which
		// then reads back as null. For example, a getTime() of 86400000 is written as is and read
		// back as a Date one day after the epoch.
		parcel.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
		parcel.writeString(modifiedByUserId);
		parcel.writeLong(dateModified != null ? dateModified.getTime() : -1L);
		parcel.writeValue(teamId);
		parcel.writeString(pictureUrl);
		parcel.writeString(customerName);
		parcel.writeParcelable(picture,i);
		parcel.writeLong(birthDate != null ? birthDate.getTime() : -1L);
		// writeTypedList writes the element count and then each element; a null list is marked so
		// that the reader yields null rather than an empty list.
		parcel.writeTypedList(attachments);
	}

	public Long getActivityId() {
		return activityId;
	}

	public ArrayList<AttachmentModel> getAttachments() {
		return attachments;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public Long getContactId() {
		return contactId;
	}

	public String getContactName() {
		return contactName;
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

	public Date getDateCreated() {
		return dateCreated;
	}

	public Date getDateModified() {
		return dateModified;
	}

	public String getEmail() {
		return email;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModifiedByUserId() {
		return modifiedByUserId;
	}

	public String getNameContact() {
		return nameContact;
	}

	public String getNotes() {
		return notes;
	}

	public String getPhone() {
		return phone;
	}

	public AttachmentModel getPicture() {
		return picture;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getPosition() {
		return position;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public Integer getTeamId() {
		return teamId;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	public void setAttachments(ArrayList<AttachmentModel> attachments) {
		this.attachments = attachments;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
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

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIsActive(boolean is_active) {
		this.isActive = is_active;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModifiedByUserId(String modifiedByUserId) {
		this.modifiedByUserId = modifiedByUserId;
	}

	public void setNameContact(String nameContact) {
		this.nameContact = nameContact;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPicture(AttachmentModel picture) {
		this.picture = picture;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}
}
