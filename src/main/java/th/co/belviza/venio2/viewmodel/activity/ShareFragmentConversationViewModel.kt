/*
 * Holds the observable screen state for a conversation screen. The toolbar title and state start
 * from defaults, and the customer id starts empty; init replaces all three. It also exposes a
 * single-use event for signalling that a fragment is ready, and a toolbar listener object that
 * views can bind to.
 */
package th.co.belviza.venio2.viewmodel.activity

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.util.default
import th.co.belviza.venio2.viewmodel.SingleLiveEvent

class ShareFragmentConversationViewModel(context: Application) : AndroidViewModel(context) {

    val toolbarTitle = MutableLiveData<String>().default("Add Conversation")
    val state = MutableLiveData<ShareFragmentConversationActivity.State>().default(ShareFragmentConversationActivity.State.ADD_CONVERSATION)
    val customerId: MutableLiveData<Long> = MutableLiveData()

    val eventFragmentReadyInitialize = SingleLiveEvent<Any>()

    /**
     * Any number the toolbar passes in is ignored; the callback only prints a marker line to
     * standard output.
     */
    val listener = object : CustomToolbar.OnCustomViewListener {
        override fun onCustomViewListenerMethod(aNumber: Int) {
            println("-event")
        }

    }

    fun init(state: ShareFragmentConversationActivity.State, toolbarTitle: String, customerId: Long) {
        // Setting value directly updates state at once and must run on the main thread, while the
        // posted values below reach observers on a later main-thread pass.
        this.state.value = state
        this.state.postValue(state)
        this.toolbarTitle.postValue(toolbarTitle)
        this.customerId.postValue(customerId)
    }

}
