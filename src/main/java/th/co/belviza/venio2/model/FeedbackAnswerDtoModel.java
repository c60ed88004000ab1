/*
 * Holds one feedback answer: the answer text, two flags, attachments, the creation date and the
 * user who wrote it, all under the JSON keys below. It is Parcelable, and the Parcel constructor
 * replays writeToParcel field by field in the same order, so the two must change together. The
 * three boxed fields go through writeValue, so null is kept. The attachment list uses the
 * typed-list calls with AttachmentModel's creator, and the date is sent as epoch milliseconds with
 * -1 for null. The author travels as a nested Parcelable.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class FeedbackAnswerDtoModel implements Parcelable {

    /**
     * This is boxed, so JSON without "IsTrue" leaves it null, and getTrue can return null; callers
     * must check before unboxing.
     */
    @SerializedName("IsTrue")
    public Boolean isTrue;

    @SerializedName("FeedbackAnswerId")
    public Integer feedbackAnswerId;

    @SerializedName("HasAttachment")
    public Boolean hasAttachment;

    @SerializedName("Answer")
    public String answer;

    @SerializedName("Attachments")
    public ArrayList<AttachmentModel> attachments;

    @SerializedName("DateCreated")
    public Date dateCreated;

    @SerializedName("CreatedBy")
    public vwUserInfoModel createdBy;

    protected FeedbackAnswerDtoModel(Parcel in) {
        isTrue = (Boolean) in.readValue(Boolean.class.getClassLoader());
        feedbackAnswerId = (Integer) in.readValue(Integer.class.getClassLoader());
        hasAttachment = (Boolean) in.readValue(Boolean.class.getClassLoader());
        answer = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a null
        // attachment list stays null through the round trip.
        attachments = in.createTypedArrayList(AttachmentModel.CREATOR);
        long tmpDateCreated = in.readLong();
        dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
        createdBy = in.readParcelable(vwUserInfoModel.class.getClassLoader());
    }

    public static final Creator<FeedbackAnswerDtoModel> CREATOR = new Creator<FeedbackAnswerDtoModel>() {
        @Override
        public FeedbackAnswerDtoModel createFromParcel(Parcel in) {
            return new FeedbackAnswerDtoModel(in);
        }

        @Override
        public FeedbackAnswerDtoModel[] newArray(int size) {
            return new FeedbackAnswerDtoModel[size];
        }
    };

    public FeedbackAnswerDtoModel() {

    }

    /**
     * Returns the same CREATOR instance as the static field and adds no behaviour of its own.
     */
    public static Creator<FeedbackAnswerDtoModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(isTrue);
        parcel.writeValue(feedbackAnswerId);
        parcel.writeValue(hasAttachment);
        parcel.writeString(answer);
        // A typed list stores no class name for each element, so the reader has to know the
        // element type. That is why the constructor names AttachmentModel.CREATOR explicitly.
        parcel.writeTypedList(attachments);
        parcel.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        parcel.writeParcelable(createdBy, i);
    }

    public String getAnswer() {
        return answer;
    }

    public ArrayList<AttachmentModel> getAttachments() {
        return attachments;
    }

    public vwUserInfoModel getCreatedBy() {
        return createdBy;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Integer getFeedbackAnswerId() {
        return feedbackAnswerId;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public Boolean getTrue() {
        return isTrue;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAttachments(ArrayList<AttachmentModel> attachments) {
        this.attachments = attachments;
    }

    public void setCreatedBy(vwUserInfoModel createdBy) {
        this.createdBy = createdBy;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setFeedbackAnswerId(Integer feedbackAnswerId) {
        this.feedbackAnswerId = feedbackAnswerId;
    }

    public void setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setTrue(Boolean aTrue) {
        isTrue = aTrue;
    }

}
