/*
 * Wraps the contact list that Gson reads from a JSON "Models" array.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

data class AfterCheckoutContactModel(
    @SerializedName(value = "Models")
    var contactModel: ArrayList<ContactModel>? = null
)
