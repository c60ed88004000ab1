/*
 * Holds an error response body: an optional message, and a map from field names to lists of
 * messages, both kept in public fields. The object is passed between components as a Parcelable.
 * Gson fills both fields from "Message" and "ModelState", while Klaxon maps only the message
 * because the map is marked ignored for it.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.beust.klaxon.Json;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class ResponseErrorBody implements Parcelable {

    @Json(name = "Message")
    @SerializedName("Message")
    @Nullable
    public String message;

    @Json(ignored = true, name = "ModelState")
    @SerializedName("ModelState")
    public HashMap<String, ArrayList<String>> mapModel;

    public ResponseErrorBody() {
    }

    public ResponseErrorBody(@Nullable String message, HashMap<String, ArrayList<String>> mapModel) {
        this.message = message;
        this.mapModel = mapModel;
    }

    protected ResponseErrorBody(Parcel in) {
        message = in.readString();
        // The map goes through Java serialization, which HashMap, ArrayList and String all
        // support. The cast is unchecked, so the stored value must keep this shape.
        mapModel = (HashMap<String, ArrayList<String>>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeSerializable(mapModel);
    }

    public static final Creator<ResponseErrorBody> CREATOR = new Creator<ResponseErrorBody>() {
        @Override
        public ResponseErrorBody createFromParcel(Parcel in) {
            return new ResponseErrorBody(in);
        }

        @Override
        public ResponseErrorBody[] newArray(int size) {
            return new ResponseErrorBody[size];
        }
    };
}
