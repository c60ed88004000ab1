/*
 * Sends the feedback-case calls through one shared Retrofit helper, which turns each response into
 * a success flag, an HTTP code and unwrapped data for the caller's lambda. A single lazily created
 * instance is reached through instance, and the API interface is looked up again on every call.
 */
package th.co.belviza.venio2.viewmodel.repositories

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.model.FeedbackCategoryModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.FeedbackTypeModel

/**
 * Case (feedback) requests. Callbacks get success, the HTTP code (0 when no response came) and the
 * returned data.
 */
class RepositoryCase private constructor() : BaseRepository() {

    enum class CaseTypeId(val id: Int) { REQUEST_FOR_ACTION(1), FOR_YOUR_INFORMATION(2) }

    private val api get() = RepositoryUtil.instance.getInterface()

    /**
     * map runs only on a successful response and may receive a null body. Failures and error codes
     * give null data.
     */
    private fun <T, R> enqueue(call: Call<T>, map: (T?) -> R?, callback: (Boolean, Int, R?) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                callback(false, 0, null)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback(response.isSuccessful, response.code(), if (response.isSuccessful) map(response.body()) else null)
            }
        })
    }

    /**
     * The category and type lookups drop the HTTP code and pass the list first, then the success
     * flag.
     */
    fun getCaseCategory(callback: (ArrayList<FeedbackCategoryModel>?, Boolean) -> Unit) {
        enqueue(api.getFeedbackCategories(), { it?.data }) { success, _, list -> callback(list, success) }
    }

    fun getCaseType(callback: (ArrayList<FeedbackTypeModel>?, Boolean) -> Unit) {
        enqueue(api.getFeedbackType(), { it?.data }) { success, _, list -> callback(list, success) }
    }

    fun getCase(caseId: Long, callback: (Boolean, Int, FeedbackModel?) -> Unit) {
        enqueue(api.getEditCase(caseId), { it?.data }, callback)
    }

    /**
     * Unlike getCase and editCase, this call returns the body itself as the result rather than its
     * data field.
     */
    fun createCase(model: FeedbackModel, callback: (Boolean, Int, FeedbackModel?) -> Unit) {
        enqueue(api.createCase(model), { it }, callback)
    }

    fun editCase(caseId: Long, model: FeedbackModel, callback: (Boolean, Int, FeedbackModel?) -> Unit) {
        enqueue(api.editCase(caseId, model), { it?.data }, callback)
    }

    companion object {
        @JvmStatic
        val instance: RepositoryCase by lazy { RepositoryCase() }
    }
}
