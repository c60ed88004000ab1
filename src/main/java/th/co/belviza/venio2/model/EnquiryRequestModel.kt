package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

/** Body of the enquiry search: the keyword, and for a paged search the type and the page window. */
class EnquiryRequestModel(
    @SerializedName("keyword")
    var keyword: String? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("length")
    var length: Int? = null,
    @SerializedName("start")
    var start: Int? = null
)
