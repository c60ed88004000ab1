/*
 * Provides the request for the topic-interest list as an unstarted Retrofit Call. Callers must
 * enqueue or execute it themselves.
 */
package th.co.belviza.venio2.viewmodel.repositories

import retrofit2.Call
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.TopicInterestModel

object RepositoryDeal{
    private fun loadMockUp(): ArrayList<String> {
        return arrayListOf<String>("Venio","IMC","v-Visit","BUG")
    }

    fun loadDealInterests(): Call<ArrayList<TopicInterestModel>> {
        return APIClient.getClient(true).create(APIInterface::class.java).getTopicInterest()
    }
}
