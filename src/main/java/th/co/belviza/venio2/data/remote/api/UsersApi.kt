/*
 * Declares Retrofit calls that check a user's activation status by id and email and fetch user
 * info by id, with each value placed in the path.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

import th.co.belviza.venio2.data.model.user.UserStatusConfirmationModel
import th.co.belviza.venio2.model.UserInfoModel

interface UsersApi {
    @GET("getVerifyActivationStatus/{userId}/{email}")
    fun getVerifyActivationStatus(@Path("userId") userId: String = "",
                                  @Path("email") email: String = ""): Call<UserStatusConfirmationModel>

    /**
     * The reply decodes directly into UserInfoModel rather than into a response wrapper.
     */
    @GET("Users/UserInfo/{userId}")
    fun getUserInfo(@Path("userId") userId: String = ""): Call<UserInfoModel>

}
