/*
 * Creates Retrofit proxies of APIInterface from three APIClient configurations. It also adds Call
 * extensions that enqueue a request asynchronously, unwrap the data field of the response envelope
 * and report to a callback. A caller takes a Call from one of these interfaces, then picks the
 * extension that matches the envelope its endpoint returns: MappingEmpeoModel,
 * MappingListEmpeoModel, MapVenioModel or MapArrayListVenioModel. Each extension casts the body to
 * that envelope, so a mismatched pairing throws inside the response callback.
 */
package th.co.belviza.venio2.helper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.MapVenioModel

// The token flag sets whether the Rx client requires and sends a token.
fun RxGetClientVenio(token: Boolean): APIInterface {
    return APIClient.rxGetClient(
        requireToken = token).create(APIInterface::class.java)
}

/**
 * Returns the same interface as the Rx variant, but built on APIClient's new-API client; the token
 * flag means the same here.
 */
fun getClientVenio(token: Boolean): APIInterface {
    return APIClient.getClientVenioNewApi(
        requireToken = token).create(APIInterface::class.java)
}

fun getClientEmpeo(token: Boolean): APIInterface {
    return APIClient.getClientEmpeo(
        requireToken = token).create(APIInterface::class.java)
}

/**
 * Expects the body to be a MappingEmpeoModel. Its data is cast unchecked to T and passed to
 * onSuccess, null data goes to onNullObject, and a null body invokes no callback. A transport
 * failure reports only onError, without the message the other extensions pass on.
 */
fun <T : Any?> Call<T>.callService(callBack: ConnectionCallBack<T>) {
    this.enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            callBack.onError()
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.body() != null) {
                val responseBody = response.body() as MappingEmpeoModel<*>
                (responseBody).let {
                    if (it.data != null) {
                        @Suppress("UNCHECKED_CAST")
                        callBack.onSuccess(it.data as T)
                    } else {
                        callBack.onNullObject()
                    }
                }
            }
        }
    })
}

fun <T : Any?> Call<T>.callServiceList(callBack: ConnectionCallBackList<T>) {
    this.enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            callBack.onError()
            // An exception with no message yields an empty string rather than null.
            callBack.onJsonError(t.message ?: "")
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.body() != null) {
                val responseBody = response.body() as MappingListEmpeoModel<*>
                (responseBody).let {
                    // Null data ends the call with no callback, unlike callService, which reports
                    // onNullObject.
                    if (it.data != null) {
                        @Suppress("UNCHECKED_CAST")
                        callBack.onSuccess(it.data as ArrayList<T>)
                    }
                }
            }
        }
    })
}

fun <T : Any?> Call<T>.callServiceVenio(callBack: ConnectionCallBack<T>) {
    this.enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            callBack.onError()
            callBack.onJsonError(t.message ?: "")
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.body() != null) {
                val responseBody = response.body() as MapVenioModel<*>
                (responseBody).let {
                    if (it.data != null) {
                        @Suppress("UNCHECKED_CAST")
                        callBack.onSuccess(it.data as T)
                    } else {
                        // A Venio envelope without data still counts as success, through the
                        // no-argument onSuccess.
                        callBack.onSuccess()
                    }
                }
            }
        }
    })
}

fun <T : Any?> Call<T>.callServiceListVenio(callBack: ConnectionCallBackList<T>) {
    this.enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            // Only onError is reported here; the failure message is dropped.
            callBack.onError()
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.body() != null) {
                val responseBody = response.body() as MapArrayListVenioModel<*>
                (responseBody).let {
                    if (it.data != null) {
                        @Suppress("UNCHECKED_CAST")
                        callBack.onSuccess(it.data as ArrayList<T>)
                    }
                }
            }
        }
    })
}
