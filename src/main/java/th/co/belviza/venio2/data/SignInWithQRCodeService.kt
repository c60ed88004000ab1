/*
 * Sends QR-code sign-in approvals to a SignInWithQRCodeApi proxy at the identity endpoint, which
 * is built lazily on first use. The Call<Void> comes back unexecuted and carries no response body.
 */
package th.co.belviza.venio2.data

import retrofit2.Call

import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.remote.api.SignInWithQRCodeApi
import th.co.belviza.venio2.data.remote.api.request.PostSignInWithQRCodeApprovalRequest

class SignInWithQRCodeService (retrofit: RetrofitClient) : SignInWithQRCodeApi {
    private val identityEndpointApi by lazy { retrofit.build(AppConstant.IDENTITY_ENDPOINT).create(SignInWithQRCodeApi::class.java) }

    override fun postSignInWithQRCodeApproval(request: PostSignInWithQRCodeApprovalRequest): Call<Void> = identityEndpointApi.postSignInWithQRCodeApproval(request)
}
