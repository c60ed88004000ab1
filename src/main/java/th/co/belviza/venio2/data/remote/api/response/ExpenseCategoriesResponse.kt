/*
 * Response holding expense category models under "Data", plus the inherited status codes.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.data.model.expense.ExpenseCategoriesModel

data class ExpenseCategoriesResponse(
    @SerializedName("Data") var data: ArrayList<ExpenseCategoriesModel>? = null
) : BaseResponse()
