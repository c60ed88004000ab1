/*
 * Links one feedback to one feedback category, with an active flag, and can embed both linked
 * objects. Gson fills it from JSON, and it travels as a Parcelable. writeToParcel and the Parcel
 * constructor handle the five fields in one fixed order. The two ids are nullable boxed values,
 * the flag is a single byte, and the two linked objects are nested Parcelables that rebuild
 * themselves through their own creators.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedbackCategoryDetailModel implements Parcelable {

    @SerializedName("FeedbackId")
    public Long feedbackId;

    @SerializedName("FeedbackCategoryId")
    public Integer feedbackCategoryId;

    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("FeedbackCategory")
    public FeedbackCategoryModel feedbackCategory;

    @SerializedName("Feedback")
    public FeedbackModel feedback;

    protected FeedbackCategoryDetailModel(Parcel in) {
        feedbackId = (Long) in.readValue(Long.class.getClassLoader());
        feedbackCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        isActive = in.readByte() != 0;
        // readParcelable uses the given class loader to find the class named in the Parcel. A null
        // written by writeParcelable reads back as null.
        feedbackCategory = in.readParcelable(FeedbackCategoryModel.class.getClassLoader());
        feedback = in.readParcelable(FeedbackModel.class.getClassLoader());
    }

    public static final Creator<FeedbackCategoryDetailModel> CREATOR = new Creator<FeedbackCategoryDetailModel>() {
        @Override
        public FeedbackCategoryDetailModel createFromParcel(Parcel in) {
            return new FeedbackCategoryDetailModel(in);
        }

        @Override
        public FeedbackCategoryDetailModel[] newArray(int size) {
            return new FeedbackCategoryDetailModel[size];
        }
    };

    public FeedbackCategoryDetailModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(feedbackId);
        parcel.writeValue(feedbackCategoryId);
        parcel.writeByte((byte) (isActive ? 1 : 0));
        // The flags argument is passed on unchanged, so each nested object is written under the
        // same conditions as this one.
        parcel.writeParcelable(feedbackCategory, i);
        parcel.writeParcelable(feedback, i);
    }

    public Integer getFeedbackCategoryId() {
        return feedbackCategoryId;
    }

    public Long getFeedbackId() {
        return feedbackId;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setFeedbackCategoryId(Integer feedbackCategoryId) {
        this.feedbackCategoryId = feedbackCategoryId;
    }

    public void setFeedbackId(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

}
