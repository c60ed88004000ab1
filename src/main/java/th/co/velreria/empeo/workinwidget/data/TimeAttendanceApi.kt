/*
 * Retrofit endpoint fetching one day's time-attendance record inside the shared response envelope.
 */
package th.co.velreria.empeo.workinwidget.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import th.co.velreria.empeo.workinwidget.data.remote.ServiceCoreModel
import th.co.velreria.empeo.workinwidget.data.remote.TimeAttendanceResponse

interface TimeAttendanceApi {
    /**
     * Returns an unexecuted Call, so the caller must execute or enqueue it.
     */
    @GET("Profile/TimeAttendances")
    fun getTimeAttendance(@Query("date") date : String): Call<ServiceCoreModel<TimeAttendanceResponse>>
}
