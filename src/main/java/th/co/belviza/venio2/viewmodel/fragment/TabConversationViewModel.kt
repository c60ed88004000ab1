/*
 * Holds the conversation rows for one customer and refreshes them through the conversation
 * repository, posting each result to LiveData observers. customerId must be set before any load.
 */
package th.co.belviza.venio2.viewmodel.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.viewmodel.repositories.RepositoryConversation
import th.co.belviza.venio2.viewmodel.repositories.RepositoryUtil

class TabConversationViewModel(context: Application): AndroidViewModel(context) {
    private val repository = RepositoryConversation
    val listOfConversation = MutableLiveData<ArrayList<BaseItem>>()
    val customerId = MutableLiveData<Long>()

    /**
     * Without forceLoad this returns early while no list has been posted yet, so only a forced
     * call does the first load. Once a list exists, a plain call refreshes it.
     */
    fun loadConversationItem(forceLoad: Boolean = false) {
        if (!forceLoad && listOfConversation.value == null) {
            return
        }
        // customerId.value!! throws if customerId was never set.
        repository.loadConversationItem(customerId.value!!, object : RepositoryUtil.OnCallbackListener<ArrayList<BaseItem>> {
            override fun onFinished(response: ArrayList<BaseItem>?) {
                // postValue hands the update to the main thread, whatever thread the callback runs
                // on. A null response is posted as null, which makes later non-forced calls return
                // early again.
                listOfConversation.postValue(response)
            }

            override fun onFailed(res: String) {
                // The current list is emitted again, so the observer stops the spinner and keeps
                // the rows it already shows.
                listOfConversation.postValue(listOfConversation.value)
            }

        }, RepositoryConversation.ConversationStateItem.CONVERSATION)
    }

    val onCreatePlanClicked = object : OnRecyclerClickCallback<BaseItem> {
        override fun onRecyclerClickCallback(result: BaseItem) {
            println("")
        }
    }
}
