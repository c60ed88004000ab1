/*
 * Holds the values of a deal inquiry for Gson, with each property sent under the capitalised JSON
 * key named in its SerializedName annotation.
 */
package th.co.belviza.venio2.adapter.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a default-configured Gson leaves out any property that was
 * never set; the field: target puts the annotation on the backing field, which is what Gson reads.
 */
data class DealCentricDataInquiryModel(

	@field:SerializedName("Take")
	var take: Int? = null,

	@field:SerializedName("ViewType")
	var viewType: Int? = null,

	@field:SerializedName("OrderBy")
	var orderBy: ArrayList<String>? = null,

	@field:SerializedName("Skip")
	var skip: Int? = null,

	@field:SerializedName("Stage")
	var stage: ArrayList<Int>? = null,

	@field:SerializedName("BoardId")
	var boardId: Long? = null,

	@field:SerializedName("Search")
	var search: String? = null,

	@field:SerializedName("Interest")
	var interest: ArrayList<Int>? = null,

	@field:SerializedName("LabelIds")
	var labelIds: ArrayList<Int>? = null,

	@field:SerializedName("OwnerUserIds")
	var ownerUserIds: ArrayList<String>? = null,

	@field:SerializedName("ParticipantUserId")
	var participantUserId: ArrayList<String>? = null

)
