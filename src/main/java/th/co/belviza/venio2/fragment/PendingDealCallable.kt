/*
 * Issues a synchronous deal request each time it is called and returns the raw Response with its
 * list body.
 */
package th.co.belviza.venio2.fragment

import java.util.ArrayList
import java.util.concurrent.Callable

import retrofit2.Response

import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.TodoModel

object PendingDealCallable: Callable<Response<ArrayList<TodoModel>>> {
    override fun call(): Response<ArrayList<TodoModel>> {
        // Uses rxGetClient rather than rxGetNewClient, unlike the other callables in this package.
        val client = APIClient.rxGetClient(true, false).create(APIInterface::class.java)
        return client.rxGetDealTodo().execute()
    }
}
