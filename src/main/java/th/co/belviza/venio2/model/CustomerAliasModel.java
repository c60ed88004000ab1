/*
 * Wraps one customer alias name, read from the JSON key "AliasName" by Gson and sent between
 * Android components as a Parcelable that holds only this one nullable string.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class CustomerAliasModel implements Parcelable {

	@SerializedName("AliasName")
	@Nullable
	public String name;

	public static final Creator<CustomerAliasModel> CREATOR = new Creator<CustomerAliasModel>() {
		@Override
		public CustomerAliasModel createFromParcel(Parcel in) {
			return new CustomerAliasModel(in);
		}

		@Override
		public CustomerAliasModel[] newArray(int size) {
			return new CustomerAliasModel[size];
		}
	};

	public CustomerAliasModel() {

	}

	/**
	 * Reads the single string that writeToParcel wrote; a null name comes back as null.
	 */
	protected CustomerAliasModel(Parcel parcel) {
		name = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(name);
	}

	@Nullable
	public String getName() {
		return name;
	}

	public void setName(@Nullable String name) {
		this.name = name;
	}
}
