/*
 * Splits authentication across two Retrofit proxies: getToken goes to the identity endpoint and
 * renewToken to the main endpoint. Each proxy is built lazily, only when its own method is first
 * used, and each method returns an unexecuted Call.
 */
package th.co.belviza.venio2.data

import retrofit2.Call
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.remote.api.AuthenticationApi
import th.co.belviza.venio2.model.TokenModel

class AuthenticationService(retrofit: RetrofitClient) : AuthenticationApi {

    /**
     * Built with a second argument of false, unlike venioAuthApi, which relies on the builder's
     * default.
     */
    private val empeoAuthApi: AuthenticationApi by lazy {
        retrofit
            .build(AppConstant.IDENTITY_ENDPOINT, false)
            .create(AuthenticationApi::class.java)
    }

    private val venioAuthApi: AuthenticationApi by lazy {
        retrofit
            .build(AppConstant.MAIN_VENIO_ENDPOINT)
            .create(AuthenticationApi::class.java)
    }

    override fun getToken(params: Map<String, String>): Call<TokenModel> {
        return empeoAuthApi.getToken(params)
    }

    override fun renewToken(): Call<TokenModel> {
        return venioAuthApi.renewToken()
    }

}
