/*
 * Wraps a list of place details and a status string under the lowercase JSON keys "results" and
 * "status", and can be passed as a Parcelable. The list is written as a typed list and rebuilt
 * with PlaceDetailModel's creator. The status follows, and the Parcel constructor reads both back
 * in that same order.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoogleMapDetailModel implements Parcelable {


    @SerializedName("results")
    public ArrayList<PlaceDetailModel> placeDetail;

    @SerializedName("status")
    public String status;

    protected GoogleMapDetailModel(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        placeDetail = in.createTypedArrayList(PlaceDetailModel.CREATOR);
        status = in.readString();
    }

    public static final Creator<GoogleMapDetailModel> CREATOR = new Creator<GoogleMapDetailModel>() {
        @Override
        public GoogleMapDetailModel createFromParcel(Parcel in) {
            return new GoogleMapDetailModel(in);
        }

        @Override
        public GoogleMapDetailModel[] newArray(int size) {
            return new GoogleMapDetailModel[size];
        }
    };

    public GoogleMapDetailModel(){

    }

    /**
     * Stores the given list by reference, so later changes to the caller's list show through
     * placeDetail.
     */
    public GoogleMapDetailModel(ArrayList<PlaceDetailModel> placeDetail,String status){
        this.placeDetail = placeDetail;
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(placeDetail);
        parcel.writeString(status);
    }

    public ArrayList<PlaceDetailModel> getPlaceDetail() {
        return placeDetail;
    }

    public String getStatus() {
        return status;
    }

    public void setPlaceDetail(ArrayList<PlaceDetailModel> placeDetail) {
        this.placeDetail = placeDetail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
