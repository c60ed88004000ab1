/*
 * Performs a blocking call-history request each time call() runs, creating a new API client per
 * call rather than reusing one.
 */
package th.co.belviza.venio2.fragment

import java.util.concurrent.Callable

import retrofit2.Response

import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

object CallHistoryCallable: Callable<Response<MapArrayListVenioModel<CallHistoryModel>>> {
    override fun call(): Response<MapArrayListVenioModel<CallHistoryModel>> {
        val client = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
        // execute() blocks; non-2xx codes come back inside the Response rather than being thrown.
        return client.rxGetCallHistories().execute()
    }
}
