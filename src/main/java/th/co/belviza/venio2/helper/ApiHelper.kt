package th.co.belviza.venio2.helper

import android.content.Context
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.MapVenioModel

/**
 * Shared entry point for the older Venio and empeo services: builds their API clients and runs
 * calls asynchronously, unwrapping the Venio envelope before the callback sees it.
 */
class ApiHelper private constructor() {

    /** The context most recently given to a client builder, or set by the caller. */
    var mContext: Context? = null

    /** True while a call started by a caller that set it is pending; cleared when it completes. */
    var loading: Boolean = false

    /** Callback for a call whose envelope carries one object. Every method defaults to nothing. */
    interface CallBack<T> {
        fun onSuccess(model: T) {}

        /** Success with no data, such as an empty body. */
        fun onSuccess() {}

        fun onError() {}
    }

    /** Callback for a call whose envelope carries a list. Every method defaults to nothing. */
    interface CallBackList<T> {
        fun onSuccess(model: ArrayList<T>) {}

        fun onError() {}
    }

    fun getOldClientVenio(token: Boolean = true, context: Context? = null, url: String? = null): APIInterface {
        context?.let { mContext = it }
        return APIClient.getClient(token, url ?: AppConstant.MAIN_VENIO_ENDPOINT).create(APIInterface::class.java)
    }

    fun getNewClientVenio(token: Boolean = true, context: Context? = null): APIInterface {
        context?.let { mContext = it }
        return APIClient.getClientVenioNewApi(token).create(APIInterface::class.java)
    }

    fun getClientEmpeo(token: Boolean = true, context: Context? = null): APIInterface {
        context?.let { mContext = it }
        return APIClient.getClientEmpeo(token).create(APIInterface::class.java)
    }

    /**
     * The body is a [MapVenioModel]; its data goes to onSuccess(model), and a missing body or
     * missing data to onSuccess(). A failed call or a non-2xx status gives onError.
     */
    fun <T> venioCallService(call: Call<T>, callBack: CallBack<T>) {
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                loading = false
                callBack.onError()
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                loading = false
                if (!response.isSuccessful) return callBack.onError()
                @Suppress("UNCHECKED_CAST")
                val data = (response.body() as? MapVenioModel<*>)?.data as T?
                if (data != null) callBack.onSuccess(data) else callBack.onSuccess()
            }
        })
    }

    /**
     * The body is a [MapArrayListVenioModel]; its data list goes to onSuccess, a missing list as
     * an empty one. A failed call or a non-2xx status gives onError.
     */
    fun <T> venioCallServiceList(call: Call<T>, callBack: CallBackList<T>) {
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                loading = false
                callBack.onError()
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                loading = false
                if (!response.isSuccessful) return callBack.onError()
                @Suppress("UNCHECKED_CAST")
                val data = (response.body() as? MapArrayListVenioModel<*>)?.data as ArrayList<T>?
                callBack.onSuccess(data ?: ArrayList())
            }
        })
    }

    /** The empeo body is the list itself; a missing body is passed on as an empty list. */
    fun <T> empeoCallServiceList(call: Call<ArrayList<T>>, callBack: CallBackList<T>) {
        call.enqueue(object : Callback<ArrayList<T>> {
            override fun onFailure(call: Call<ArrayList<T>>, t: Throwable) {
                loading = false
                callBack.onError()
            }

            override fun onResponse(call: Call<ArrayList<T>>, response: Response<ArrayList<T>>) {
                loading = false
                if (!response.isSuccessful) return callBack.onError()
                callBack.onSuccess(response.body() ?: ArrayList())
            }
        })
    }

    companion object {
        @get:JvmName("instance")
        val instance: ApiHelper by lazy { ApiHelper() }

        fun getInstance(): ApiHelper = instance
    }
}
