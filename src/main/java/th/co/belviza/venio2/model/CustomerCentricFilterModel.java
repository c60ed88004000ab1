/*
 * Carries customer-centric search filters, a location and paging values as a Gson-mapped object
 * that can also be passed between Android components as a Parcelable. Every field is nullable:
 * numbers are boxed and go through writeValue, and strings go through writeString, so an unset
 * filter stays null after parcelling instead of turning into 0. The constructor reads the ten
 * fields in the same order that writeToParcel writes them.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class CustomerCentricFilterModel implements Parcelable{

	@SerializedName("CustomerType")
	@Nullable
	public Integer customerType;
	@SerializedName("FilterCustomer")
	@Nullable
	public Integer filterCustomer;
	@SerializedName("CustomerGroup")
	@Nullable
	public Integer customerGroup;
	@SerializedName("CustomerStatus")
	@Nullable
	public Integer customerStatus;
	@SerializedName("KeyWord")
	@Nullable
	public String keyword;
	/**
	 * Latitude and longitude are boxed Doubles, so either one can be null independently of the
	 * other.
	 */
	@SerializedName("Latitude")
	@Nullable
	public Double latitude;
	@SerializedName("Longitude")
	@Nullable
	public Double longitude;
	/**
	 * Gson matches these lower-case keys exactly, so "pagelength" fills pageLength, and a key
	 * spelled "PageLength" would not.
	 */
	@SerializedName("type")
	@Nullable
	public String type;
	@SerializedName("skip")
	@Nullable
	public Integer skip;
	@SerializedName("pagelength")
	@Nullable
	public Integer pageLength;


	public static final Creator<CustomerCentricFilterModel> CREATOR = new Creator<CustomerCentricFilterModel>() {
		@Override
		public CustomerCentricFilterModel createFromParcel(Parcel in) {
			return new CustomerCentricFilterModel(in);
		}

		@Override
		public CustomerCentricFilterModel[] newArray(int size) {
			return new CustomerCentricFilterModel[size];
		}
	};

	public CustomerCentricFilterModel() {
	}

	/**
	 * Any field added here needs the same position in writeToParcel, or every later value would be
	 * read from the wrong place.
	 */
	protected CustomerCentricFilterModel(Parcel in) {
		customerType = (Integer) in.readValue(Integer.class.getClassLoader());
		filterCustomer = (Integer) in.readValue(Integer.class.getClassLoader());
		customerGroup = (Integer) in.readValue(Integer.class.getClassLoader());
		customerStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		keyword = in.readString();
		latitude = (Double) in.readValue(Double.class.getClassLoader());
		longitude = (Double) in.readValue(Double.class.getClassLoader());
		type = in.readString();
		skip = (Integer) in.readValue(Integer.class.getClassLoader());
		pageLength = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeValue(customerType);
		parcel.writeValue(filterCustomer);
		parcel.writeValue(customerGroup);
		parcel.writeValue(customerStatus);
		parcel.writeString(keyword);
		parcel.writeValue(latitude);
		parcel.writeValue(longitude);
		parcel.writeString(type);
		parcel.writeValue(skip);
		parcel.writeValue(pageLength);
	}
}
