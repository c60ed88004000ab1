/*
 * Bundles two lists that arrive together, customer groups and customer-centric groups, for Gson
 * mapping and Parcel transfer. writeToParcel writes customerGroupsList first and the constructor
 * reads it first, so the two steps cannot be swapped on one side only. Either list may be null,
 * and it is then read back as null.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomerCentricAllGroupModel implements Parcelable{

	@SerializedName("CustomerGroups")
	@Nullable
	public ArrayList<CustomerGroupModel> customerGroupsList;

	@SerializedName("CustomerCentricGroups")
	@Nullable
	public ArrayList<CustomerCentricGroupModel> customerCentricGroupModelsList;


	public static final Creator<CustomerCentricAllGroupModel> CREATOR = new Creator<CustomerCentricAllGroupModel>() {
		@Override
		public CustomerCentricAllGroupModel createFromParcel(Parcel in) {
			return new CustomerCentricAllGroupModel(in);
		}

		@Override
		public CustomerCentricAllGroupModel[] newArray(int size) {
			return new CustomerCentricAllGroupModel[size];
		}
	};

	public CustomerCentricAllGroupModel() {
	}

	/**
	 * Each list is rebuilt through the CREATOR of its element type, in the order the lists were
	 * written.
	 */
	protected CustomerCentricAllGroupModel(Parcel in) {
		customerGroupsList = in.createTypedArrayList(CustomerGroupModel.CREATOR);
		customerCentricGroupModelsList = in.createTypedArrayList(CustomerCentricGroupModel.CREATOR);
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeTypedList(customerGroupsList);
		parcel.writeTypedList(customerCentricGroupModelsList);
	}
}
