/*
 * Receives new Firebase messaging tokens and reports each one to the backend through the Retrofit
 * APIInterface. onNewToken forwards the token to sendRegistrationToServer, which wraps it in a
 * UserTokenModel and posts it asynchronously; the reply is not used beyond the callbacks.
 */
package th.co.belviza.venio2

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.UserTokenModel

class VenioFirebaseInstanceIDService : FirebaseMessagingService() {
    private fun sendRegistrationToServer(fcmToken: String) {
        // A new APIInterface proxy is created from the client for every registration.
        val apii: APIInterface = APIClient.getClient(true).create(APIInterface::class.java)
        val model = UserTokenModel()
        model.token = fcmToken

        val callValue: Call<Void> = apii.registerFCMToken(model)
        callValue.enqueue(object : Callback<Void> {
            // On failure the call is cancelled and the token is not sent again; only a later
            // onNewToken starts another attempt.
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                if (response?.isSuccessful!!)
                    return
            }
        })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

    }

    /**
     * The token registered is newToken as supplied to this callback.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        var instanceID = FirebaseInstanceId
                .getInstance()

        val token: String? = newToken
        if (token != null) {
            sendRegistrationToServer(token)
        }
    }
}
