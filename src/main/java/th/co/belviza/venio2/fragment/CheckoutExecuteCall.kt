/*
 * Callable that runs a Retrofit call synchronously on the calling thread and returns its Response.
 * Network failures surface as IOException, while HTTP error codes come back as a Response.
 */
package th.co.belviza.venio2.fragment

import java.io.IOException
import java.util.concurrent.Callable

import retrofit2.Call
import retrofit2.Response

import th.co.belviza.venio2.model.ActivityModel

internal class CheckoutExecuteCall(
    private val request: Call<ActivityModel>
) : Callable<Response<ActivityModel>> {

    /**
     * A Retrofit Call can execute only once, so running this Callable a second time on the same
     * request throws IllegalStateException.
     */
    @Throws(IOException::class)
    override fun call(): Response<ActivityModel> = request.execute()
}
