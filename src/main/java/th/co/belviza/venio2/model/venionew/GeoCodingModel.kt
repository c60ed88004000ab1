/*
 * Holds the list parsed from the JSON "candidates" key.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The list is null when the key is absent.
 */
@Parcelize
class GeoCodingModel(@SerializedName ("candidates") var candidateModel : ArrayList<CandidateModel> ?= null): Parcelable {



}
