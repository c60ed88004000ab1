/*
 * Records one status step of a feedback: its status, an optional note, the creator, the date, the
 * owning feedback and any answers attached to that step. Gson fills it from the JSON keys below.
 * As a Parcelable, it is rebuilt by reading back exactly what writeToParcel wrote, in the same
 * order. The ids and the status use boxed writeValue so null is kept, and the date becomes epoch
 * milliseconds with -1 for null. The feedback is a nested Parcelable, and the answers are a typed
 * list that stays null if it was null.
 */
package th.co.belviza.venio2.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class FeedbackStateModel implements Parcelable {

    @SerializedName("FeedbackStateId")
    public Long feedbackStateId;

    @SerializedName("FeedbackId")
    public Long feedbackId;

    @SerializedName("StatusId")
    public Integer statusId;

    @SerializedName("Note")
    public String note;

    @SerializedName("CreatedByUserId")
    public String createdByUserId;

    @SerializedName("DateCreated")
    public Date dateCreated;

    @SerializedName("Feedback")
    public FeedbackModel feedback;

    @SerializedName("FeedbackAnswers")
    @Nullable
    public ArrayList<FeedbackAnswerModel> feedbackAnswers;


    protected FeedbackStateModel(Parcel in) {
        feedbackStateId = (Long) in.readValue(Long.class.getClassLoader());
        feedbackId = (Long) in.readValue(Long.class.getClassLoader());
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        note = in.readString();
        createdByUserId = in.readString();
        long tmpDateCreated = in.readLong();
        // Example: 5000 read here becomes a Date 5000 ms after the epoch, while -1, the value
        // written for a null date, becomes null.
        dateCreated = tmpDateCreated != -1 ? new Date(tmpDateCreated) : null;
        feedback = in.readParcelable(FeedbackModel.class.getClassLoader());
        feedbackAnswers = in.createTypedArrayList(FeedbackAnswerModel.CREATOR);
    }

    public static final Creator<FeedbackStateModel> CREATOR = new Creator<FeedbackStateModel>() {
        @Override
        public FeedbackStateModel createFromParcel(Parcel in) {
            return new FeedbackStateModel(in);
        }

        @Override
        public FeedbackStateModel[] newArray(int size) {
            return new FeedbackStateModel[size];
        }
    };

    public FeedbackStateModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(feedbackStateId);
        parcel.writeValue(feedbackId);
        parcel.writeValue(statusId);
        parcel.writeString(note);
        parcel.writeString(createdByUserId);
        parcel.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        parcel.writeParcelable(feedback, i);
        // This must stay the last write, to match createTypedArrayList as the last read in the
        // constructor. Each answer is written through its own writeToParcel, with no class name
        // stored.
        parcel.writeTypedList(feedbackAnswers);
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Long getFeedbackId() {
        return feedbackId;
    }

    public Long getFeedbackStateId() {
        return feedbackStateId;
    }

    public String getNote() {
        return note;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setFeedbackId(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackStateId(Long feedbackStateId) {
        this.feedbackStateId = feedbackStateId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

}
