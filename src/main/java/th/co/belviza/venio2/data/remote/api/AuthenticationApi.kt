/*
 * Declares the Retrofit calls that get a token and renew one. The first posts form-encoded fields;
 * the second is a plain GET. Both decode into TokenModel.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

import th.co.belviza.venio2.model.TokenModel

interface AuthenticationApi {

    @FormUrlEncoded
    @POST("connect/token")
    fun getToken(
        @FieldMap params: Map<String, String>
    ): Call<TokenModel>

    @GET("user/accesstoken/renew")
    fun renewToken(

    ): Call<TokenModel>
}
