/*
 * Declares Retrofit calls for the expense categories resource, where the GET call decodes its
 * reply into ExpenseCategoriesResponse.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

import th.co.belviza.venio2.data.remote.api.response.ExpenseCategoriesResponse

interface ExpenseApi {

    @GET("Expense/Categories")
    fun getExpenseCategories(): Call<ExpenseCategoriesResponse>

    @POST("Expense/Categories")
    fun postExpenseCategories()

    @PUT("Expense/Categories/{id}")
    fun putExpenseCategories()
}
