/*
 * Fetches expense categories through a lazily built Retrofit proxy on the main endpoint; the class
 * implements ExpenseApi, so callers can hold it in place of the raw proxy.
 */
package th.co.belviza.venio2.data

import retrofit2.Call
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.remote.api.ExpenseApi
import th.co.belviza.venio2.data.remote.api.response.ExpenseCategoriesResponse

class ExpenseCategoriesService(retrofit: RetrofitClient) : ExpenseApi {

    private val mainApi: ExpenseApi by lazy {
        retrofit
            .build(AppConstant.MAIN_VENIO_ENDPOINT)
            .create(ExpenseApi::class.java)
    }

    override fun getExpenseCategories(): Call<ExpenseCategoriesResponse> {
        // Returns the Call without running it.
        return mainApi.getExpenseCategories()
    }

    override fun postExpenseCategories() {

    }

    override fun putExpenseCategories() {

    }
}
