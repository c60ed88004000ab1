/*
 * Serves payslip calls from two lazily built proxies. The list and detail queries go through the
 * proxy from buildVelreriaMobileEmpeo, while email-confirmation verification goes through
 * buildVelreriaApi, the same builder ForgotPinService uses. Each proxy is created only when one of
 * its methods is first called, so a session that never verifies confirmation never builds
 * velreRiaCoreApi.
 */
package th.co.belviza.venio2.data

import retrofit2.Call
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.remote.api.PaySlipApi
import th.co.belviza.venio2.data.remote.api.response.PayslipDetailResponse
import th.co.belviza.venio2.data.remote.api.response.PayslipListResponse
import th.co.belviza.venio2.data.remote.api.response.VerifyPaySlipEmailConfirmationResponse

class PaySlipService(retrofit: RetrofitClient) : PaySlipApi {

    private val velreRiaCoreApi: PaySlipApi by lazy {
        retrofit
            .buildVelreriaApi()
            .create(PaySlipApi::class.java)
    }

    private val velreRiaMobileApi: PaySlipApi by lazy {
        retrofit
            .buildVelreriaMobileEmpeo()
            .create(PaySlipApi::class.java)
    }

    override fun getPaySlip(): Call<PayslipListResponse> {
        return velreRiaMobileApi.getPaySlip()
    }

    override fun getPaySlipDetail(
        companyId: Int,
        periodCalculateNo: Int,
        year: Int
    ): Call<PayslipDetailResponse> {
        // The three numbers pass through unchanged; none is range-checked here.
        return velreRiaMobileApi.getPaySlipDetail(companyId, periodCalculateNo, year)
    }

    override fun verifyPaySlipEmailConfirmation(userId: String): Call<VerifyPaySlipEmailConfirmationResponse> {
        return velreRiaCoreApi.verifyPaySlipEmailConfirmation(userId)
    }

}
