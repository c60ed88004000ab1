/*
 * Declares one Retrofit call that posts a QR-code sign-in approval; the reply is typed Void, so
 * only the response status carries meaning.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

import th.co.belviza.venio2.data.remote.api.request.PostSignInWithQRCodeApprovalRequest

interface SignInWithQRCodeApi {

    @POST("account/sign-in/qr-code/approval")
    fun postSignInWithQRCodeApproval(@Body request: PostSignInWithQRCodeApprovalRequest):
            Call<Void>
}
