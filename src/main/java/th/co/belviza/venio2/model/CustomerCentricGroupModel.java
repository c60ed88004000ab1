/*
 * Pairs a group number with the customer-centric entries in that group, for Gson mapping and
 * Parcelable transfer. The group is written first as a tagged value and the entries follow as a
 * typed list, and the constructor reads them in that order. A null group or a null list comes back
 * as null.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class CustomerCentricGroupModel implements Parcelable {

	@SerializedName("Group")
	@Nullable
	public Integer group;
	@SerializedName("CustomerCentrics")
	@Nullable
	public ArrayList<CustomerCentricModel> customerCentricModelsList;

	public static final Creator<CustomerCentricGroupModel> CREATOR = new Creator<CustomerCentricGroupModel>() {
		@Override
		public CustomerCentricGroupModel createFromParcel(Parcel in) {
			return new CustomerCentricGroupModel(in);
		}

		@Override
		public CustomerCentricGroupModel[] newArray(int size) {
			return new CustomerCentricGroupModel[size];
		}
	};

	public CustomerCentricGroupModel() {
	}

	protected CustomerCentricGroupModel(Parcel in) {
		group = (Integer) in.readValue(Integer.class.getClassLoader());
		// Each entry is rebuilt with CustomerCentricModel.CREATOR.
		customerCentricModelsList = in.createTypedArrayList(CustomerCentricModel.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeValue(group);
		parcel.writeTypedList(customerCentricModelsList);
	}
}
