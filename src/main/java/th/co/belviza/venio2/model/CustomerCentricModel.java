/*
 * Holds one customer-centric entry: a nested customer, a nested activity, several totals and a
 * group number, mapped from JSON by Gson and passed between Android components as a Parcelable.
 * The two nested objects go through writeParcelable, which records their class name so that
 * readParcelable can find the matching CREATOR through the given class loader. The totals go
 * through writeValue, so null survives. Reading follows the same order as writing.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class CustomerCentricModel implements Parcelable {

	@SerializedName("Customer")
	@Nullable
	public CustomerModel customer;
	@SerializedName("Activity")
	@Nullable
	public ActivityCentricModel activityModel;
	@SerializedName("TotalActivity")
	@Nullable
	public Integer totalActivity;
	@SerializedName("TotalContact")
	@Nullable
	public Integer totalContact;
	@SerializedName("TotalConversation")
	@Nullable
	public Integer totalConversation;
	/**
	 * The distance is a Double while the other totals are Integers; both kinds travel through
	 * writeValue.
	 */
	@SerializedName("TotalDistance")
	@Nullable
	public Double totalDistance;
	@SerializedName("Group")
	@Nullable
	public Integer group;

	public static final Creator<CustomerCentricModel> CREATOR = new Creator<CustomerCentricModel>() {
		@Override
		public CustomerCentricModel createFromParcel(Parcel in) {
			return new CustomerCentricModel(in);
		}

		@Override
		public CustomerCentricModel[] newArray(int size) {
			return new CustomerCentricModel[size];
		}
	};

	public CustomerCentricModel() {
	}

	protected CustomerCentricModel(Parcel in) {
		// The class loader passed here has to be able to load the class that was written, or
		// unparcelling fails.
		customer = in.readParcelable(CustomerModel.class.getClassLoader());
		activityModel = in.readParcelable(ActivityCentricModel.class.getClassLoader());
		totalActivity = (Integer) in.readValue(Integer.class.getClassLoader());
		totalContact = (Integer) in.readValue(Integer.class.getClassLoader());
		totalConversation = (Integer) in.readValue(Integer.class.getClassLoader());
		totalDistance = (Double) in.readValue(Double.class.getClassLoader());
		group = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The flags i are passed on to both nested objects.
		parcel.writeParcelable(customer,i);
		parcel.writeParcelable(activityModel,i);
		parcel.writeValue(totalActivity);
		parcel.writeValue(totalContact);
		parcel.writeValue(totalConversation);
		parcel.writeValue(totalDistance);
		parcel.writeValue(group);
	}
}
