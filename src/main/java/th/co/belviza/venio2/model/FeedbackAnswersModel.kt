/*
 * Pairs one answer with its feedback view and its list of states in a single object that Gson can
 * map from JSON and that Parcelize makes Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.android.parcel.Parcelize

@Parcelize
class FeedbackAnswersModel(
    @SerializedName("FeedbackAnswer")
    var feedbackAnswer: FeedbackAnswerModel? = null,

    @SerializedName("Feedback")
    var vwFeedback: vwFeedbackModel? = null,

    @SerializedName("FeedbackStates")
    var feedbackState: ArrayList<FeedbackStateModel>? = null
) : Parcelable {

    /**
     * Returning 0 marks the parcel as holding no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
