/*
 * Hosts one conversation fragment for either adding or editing, chosen by the "state" intent
 * extra. onCreate binds the layout and obtains the view model, then initial reads the intent
 * extras, wires toolbar observers and hands state, title and customer id to the view model.
 * callReplaceFragment reads the state back from the view model, so viewModel.init must run before
 * it. The created fragment is kept in currentFragment, and each time the view model's ready event
 * fires, the customer id is copied into that fragment's view model.
 */
package th.co.belviza.venio2.activity.sharefragment

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import th.co.velreria.empeo.R
import th.co.belviza.venio2.activity.BaseActivity
import th.co.belviza.venio2.databinding.ActivityShareFragmentConversationBinding
import th.co.belviza.venio2.fragment.AddConversationFragment
import th.co.belviza.venio2.fragment.EditConversationFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.activity.ShareFragmentConversationViewModel

class ShareFragmentConversationActivity : BaseActivity(), ToolbarClickListener {
    enum class State {
        ADD_CONVERSATION, EDIT_CONVERSATION
    }

    private var customerId: Long? = null
    var customerType: Int? = null

    private var conversationId: Long? = null
    lateinit var viewModel: ShareFragmentConversationViewModel
    lateinit var bindingView: ActivityShareFragmentConversationBinding

    private var customerName: String? = null
    private var hideCustomerField: Boolean = false
    var dealId: Int? = null
    var flagCheckPageCustomerDetail = -1

    private var currentFragment = MutableLiveData<AddConversationFragment?>()
    var callHistoryModel: CallHistoryModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = obtainViewModel(ShareFragmentConversationViewModel::class.java)
        bindingView = DataBindingUtil.setContentView(
            this,
            th.co.belviza.venio2.R.layout.activity_share_fragment_conversation
        )
        bindingView.lifecycleOwner = this
        initial(savedInstanceState)

    }

    private fun initial(savedInstanceState: Bundle?) {
        //get intent value
        val state = intent.getSerializableExtra("state") as State

        // getLongExtra returns -1 when the extra is absent, so customerId is never null after this
        // and -1 marks "no customer".
        customerId = intent.getLongExtra("customerId", -1L)
        conversationId = intent.getLongExtra("conversationId", -1L)

        customerName = intent.getStringExtra("customerName")
        hideCustomerField = intent.getBooleanExtra("hideCustomerField", false)
        // A missing dealId becomes 0 rather than null.
        dealId = intent.getIntExtra("dealId", 0)
        flagCheckPageCustomerDetail = intent.getIntExtra("flagCheckPageCustomerDetail", -1)
        callHistoryModel = intent.getParcelableExtra<CallHistoryModel>("callHistoryModel")
        customerType = intent.getIntExtra("customerType", -1)

        val title = when (state) {
            State.EDIT_CONVERSATION -> "Edit Conversation"
            State.ADD_CONVERSATION -> getString(th.co.belviza.venio2.R.string.Add_Conversation)
        }
        viewModel.apply {
            this.state.observe(this@ShareFragmentConversationActivity, Observer {
                println("")
            })
            this.toolbarTitle.observe(this@ShareFragmentConversationActivity, Observer {
                bindingView.apply {
                    // The toolbar is re-initialized on every title emission, and a null title
                    // shows as empty text.
                    ctvToolbar.initialize().setTextTitle(it ?: "")
                    ctvToolbar.setToolbarClickListener(this@ShareFragmentConversationActivity)
                }
            })
        }

        // Sets the state that callReplaceFragment switches on, so this call has to come before it.
        viewModel.init(
            state,
            title,
            customerId ?: -1L
        )
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // only built on first creation.
        if (savedInstanceState == null) callReplaceFragment()
    }

    private fun callReplaceFragment() {
        // Skips building when a fragment is already held, so repeated calls reuse it.
        if (currentFragment.value == null) {
            when (viewModel.state.value) {
                State.ADD_CONVERSATION -> {
                    currentFragment.value = AddConversationFragment.newInstance(
                        customerId?.toInt() ?: -1,
                        customerName.toString(), flagCheckPageCustomerDetail, hideCustomerField,
                        dealId, callHistoryModel,
                        customerType
                    )
                }
                State.EDIT_CONVERSATION -> {
                    currentFragment.value = EditConversationFragment.newInstance(
                        customerId?.toInt() ?: -1,
                        conversationId ?: -1L, customerType
                    )
                }
                else -> {
                }
            }
            // Registers the observer only for a real customer id; with the -1 default, for
            // example, the fragment's customer id is left untouched.
            if (customerId == null || customerId?.toInt() != -1) {
                viewModel.eventFragmentReadyInitialize.observe(this, Observer {
                    currentFragment.value?.viewModel?.customerId?.value = customerId
                })
            }


        }

        // Nothing is committed when the state matched neither case and no fragment was created.
        currentFragment.value?.let {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, it).commit()
        }
    }

    /**
     * The left-hand toolbar button acts as back.
     */
    override fun onLHSClickListener(view: View) {
        println("")
        onBackPressed()
    }
}
