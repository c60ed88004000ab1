package th.co.velreria.empeo.workinwidget.service

import hf.d_2
import th.co.velreria.empeo.workinwidget.data.TimeAttendanceApi
import th.co.velreria.empeo.workinwidget.data.remote.ServiceCoreModel
import th.co.velreria.empeo.workinwidget.data.remote.TimeAttendanceResponse

class TimeAttendanceService(private val retrofit: RetrofitClient) : TimeAttendanceApi {

    /**
     * Built on first use with build() defaults: main endpoint, token required and no timezone date
     * format.
     */
    private val api: TimeAttendanceApi by lazy {
        retrofit.build()
            .b(TimeAttendanceApi::class.java)
    }

    override fun getTimeAttendance(date: String): d_2<ServiceCoreModel<TimeAttendanceResponse>> {
        return api.getTimeAttendance(date)
    }
}
