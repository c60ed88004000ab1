/*
 * Retrofit callback for a bodiless request. A failure cancels the call, and a successful response
 * only reads the Void body without using it.
 */
package th.co.belviza.venio2.activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PdpaAcceptCallback : Callback<Void> {
    override fun onFailure(call: Call<Void>?, t: Throwable?) {
        call?.cancel()
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            @Suppress("UNUSED_EXPRESSION")
            response.body()
        }
    }
}
