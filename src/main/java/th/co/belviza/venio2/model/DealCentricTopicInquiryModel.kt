/*
 * Carries the paging, sort, search and id-filter criteria for a list request, which Gson
 * serializes under the capitalized names in the SerializedName annotations.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except hasIncludeAll is nullable and starts as null, so Gson's default settings
 * leave unset criteria out of the JSON, while hasIncludeAll is always written as true or false.
 */
data class DealCentricTopicInquiryModel(
    @SerializedName("Take")
    var take: Int? = null,
    @SerializedName("ViewType")
    var viewType: Int? = null,
    @SerializedName("OrderBy")
    var orderBy: ArrayList<String?>? = null,
    @SerializedName("Skip")
    var skip: Int? = null,
    @SerializedName("Stage")
    var stage: ArrayList<Int>? = null,
    @SerializedName("Search")
    var search: String? = null,
    @SerializedName("Interest")
    var interest: ArrayList<Int>? = null,
    @SerializedName("LabelIds")
    var labelIds: ArrayList<Int>? = null,
    @SerializedName("OwnerUserIds")
    var ownerUserIds: ArrayList<String>? = null,
    @SerializedName("ParticipantUserId")
    var participantUserId: ArrayList<String>? = null,
    @SerializedName("BoardId")
    var boardId: Long? = null,
    @SerializedName("HasIncludedAll")
    var hasIncludeAll: Boolean = false
)
