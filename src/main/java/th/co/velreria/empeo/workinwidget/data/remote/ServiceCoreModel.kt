/*
 * Generic response envelope pairing a payload with its status, read by Gson.
 */
package th.co.velreria.empeo.workinwidget.data.remote

import com.google.gson.annotations.SerializedName

open class ServiceCoreModel<T> {

    @SerializedName(value = "data", alternate = [ "Data" ])
    var data: T? = null

    @SerializedName("status")
    var status: StatusResponse? = null
}
