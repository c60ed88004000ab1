/*
 * Implements TimeAttendanceApi by forwarding each call to a Retrofit proxy created on first use
 * with RetrofitClient's defaults: the main endpoint, with a bearer token required.
 */
package th.co.velreria.empeo.workinwidget.service

import retrofit2.Call
import th.co.velreria.empeo.workinwidget.data.TimeAttendanceApi
import th.co.velreria.empeo.workinwidget.data.remote.ServiceCoreModel
import th.co.velreria.empeo.workinwidget.data.remote.TimeAttendanceResponse

class TimeAttendanceService(private val retrofit: RetrofitClient) : TimeAttendanceApi {

    /**
     * Built once, then reused for later calls.
     */
    private val api: TimeAttendanceApi by lazy {
        retrofit.build()
            .create(TimeAttendanceApi::class.java)
    }

    override fun getTimeAttendance(date: String): Call<ServiceCoreModel<TimeAttendanceResponse>> {
        return api.getTimeAttendance(date)
    }
}
