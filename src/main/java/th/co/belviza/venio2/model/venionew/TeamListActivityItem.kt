/*
 * Holds one team list entry: an id, a state, a topic as both a number and text, two Boolean flags,
 * user info and a participant request.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ParticipantRequestModel
import th.co.belviza.venio2.model.vwUserInfoModel

/**
 * hideStatus and statusSearchBar default to false rather than null, but they can still be set to
 * null.
 */
@Parcelize
class TeamListActivityItem (
    var id: Int? = null,
    var state : Int? = null,
    var topic : Int? = null,
    var topicString :String? = null,
    var hideStatus : Boolean ? = false,
    var statusSearchBar : Boolean ? = false,
    var vwUserInfo : ArrayList<vwUserInfoModel>? = null,
    var participantRequestModel : ParticipantRequestModel? = null
    ) : BaseItem() , Parcelable
