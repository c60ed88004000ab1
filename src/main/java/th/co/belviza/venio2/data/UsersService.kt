/*
 * Wraps a UsersApi proxy on the main endpoint that is built lazily on first use. It passes
 * user-info and activation-status queries straight through and returns their Calls unexecuted, so
 * the caller decides when to run them.
 */
package th.co.belviza.venio2.data

import retrofit2.Call

import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.model.user.UserStatusConfirmationModel
import th.co.belviza.venio2.data.remote.api.UsersApi
import th.co.belviza.venio2.model.UserInfoModel

class UsersService(retrofit: RetrofitClient) : UsersApi{
    private val usersApi by lazy { retrofit.build(AppConstant.MAIN_VENIO_ENDPOINT).create(UsersApi::class.java) }

    override fun getUserInfo(userId: String): Call<UserInfoModel> = usersApi.getUserInfo(userId)

    override fun getVerifyActivationStatus(userId: String, email: String): Call<UserStatusConfirmationModel> = usersApi.getVerifyActivationStatus(userId, email)
}
