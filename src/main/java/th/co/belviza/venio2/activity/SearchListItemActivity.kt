/*
 * Shows a searchable list of deal groups chosen by a "type" extra, then either opens a deal's
 * detail screen or returns the chosen deal to the caller. onCreate builds the binding and view
 * model, then initial() reads the type, wires the observers and the wrapper adapter, registers the
 * update receiver and asks the view model for the matching group. Each load result comes back
 * through onFinishedLoadDataToAdapter, which hides the progress bar and picks the wrapper's
 * current view. The click handler, the receiver and onDestroy all read the type, so it must be set
 * before any of them runs.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.databinding.ActivitySearchListItemBinding
import th.co.belviza.venio2.receiver.UpdateDealBroadcastReceiver
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.SearchListItemViewModel

class SearchListItemActivity : BaseActivity() {
    lateinit var bindingView: ActivitySearchListItemBinding
    lateinit var viewModel: SearchListItemViewModel
    /**
     * Stays null when the extra is missing or not a Type, which turns off loading, receiver
     * registration and click handling.
     */
    private var type: MutableLiveData<Type> = MutableLiveData()
    /**
     * Every broadcast reloads the deal group that matches the current type. It is
     * registered in initial() and unregistered in onDestroy().
     */
    val updateDealBroadcast: UpdateDealBroadcastReceiver =
        object : UpdateDealBroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
                when (type.value) {
                    Type.QUOTAION -> viewModel.getDealGroupQuotation()
                    Type.CASE -> viewModel.getDealGroupCase()
                    else -> viewModel.getDealGroupTodo()
                }
            }
        }

    enum class Type { DEAL, QUOTAION, CASE }

    private fun initStateView() {
        bindingView.rcvListData.run {
            layoutManager = LinearLayoutManager(this@SearchListItemActivity)

            // Inflated against the list for its layout params but not attached, because the
            // wrapper adapter shows this view itself.
            val view = layoutInflater.inflate(
                R.layout.item_empty_state,
                this@SearchListItemActivity.findViewById<RecyclerView>(R.id.rcvListData),
                false
            )
            view.findViewById<TextView>(R.id.tv_content).setText(R.string.state_empty_nodealfound_content)
            // Kept on the view model so recyclerViewStateHandler can switch the wrapper's current
            // view later; the search adapter sits inside the wrapper.
            viewModel.stateRecyclerWrapperAdapter =
                StateRecyclerWrapperAdapter(viewModel.rcvSearchAdapter, view, null, null)
            bindingView.rcvListData.adapter = viewModel.stateRecyclerWrapperAdapter
        }
    }

    private fun initViewModelObserver() {
        bindingView.run {
            // Every non-null type hides the title background and toolbar, so they show only when
            // no type was passed.
            if (type.value == Type.DEAL || type.value == Type.QUOTAION || type.value == Type.CASE) {
                clBackgroundRcvTitle.visibility = View.GONE
                ctvToolbar.visibility = View.GONE
            }

            edtSearch.addTextChangedListener(this@SearchListItemActivity.viewModel.editTextChange)

            ctvToolbar.setTextTitle(R.string.search_deal_pending)

            edtSearch.inActiveCursor()

            imvBackButton.setOnClickListener {
                onBackPressed()
            }

            initStateView()

            this@SearchListItemActivity.viewModel.run {
                // Runs after every load, including reloads from the broadcast, so the progress bar
                // is hidden each time.
                onFinishedLoadDataToAdapter.observe(this@SearchListItemActivity, Observer {
                    recyclerViewStateHandler(it)
                    bindingView.run {
                        linProgress.visibility = View.GONE
                    }
                })

                onDealItemClick.observe(this@SearchListItemActivity, Observer {
                    when (type.value) {
                        // DEAL opens the detail screen and leaves this one open, while QUOTAION
                        // and CASE return the deal under "deal" with RESULT_OK and close.
                        Type.DEAL -> {
                            val intent = Intent(
                                this@SearchListItemActivity,
                                QuotationDetailActivity::class.java
                            )
                            intent.putExtra("dealId", it?.deal?.dealId)
                            startActivity(intent)
                        }
                        Type.QUOTAION -> {
                            intent.putExtra("deal", it?.deal)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        Type.CASE -> {
                            intent.putExtra("deal", it?.deal)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        else -> {}
                    }
                })

                // Nothing to do when the search yields no data
                onHaveNothing.observe(this@SearchListItemActivity, Observer { })
            }
        }
    }

    private fun initial(savedInstanceState: Bundle?) {
        intent.run {
            // as? gives null for a missing or mismatched extra instead of throwing.
            this@SearchListItemActivity.type.value = getSerializableExtra("type") as? Type
        }
        // The wrapper adapter is built here, before the load starts, so it exists when the first
        // result reaches recyclerViewStateHandler.
        initViewModelObserver()
        when (type.value) {
            Type.DEAL -> {
                // All three types register the same receiver for "venio.update_customer"; a null
                // type registers nothing, and onDestroy relies on that.
                registerReceiver(
                    updateDealBroadcast,
                    IntentFilter("venio.update_customer")
                )
                viewModel.getDealGroupTodo()
            }
            Type.QUOTAION -> {
                registerReceiver(
                    updateDealBroadcast,
                    IntentFilter("venio.update_customer")
                )
                viewModel.getDealGroupQuotation()
            }
            Type.CASE -> {
                registerReceiver(
                    updateDealBroadcast,
                    IntentFilter("venio.update_customer")
                )
                viewModel.getDealGroupCase()
            }
            else -> {}
        }
    }

    private fun recyclerViewStateHandler(it: ArrayList<BaseItem>?) {
        bindingView.run {
            for (i in 0 until rcvListData.itemDecorationCount) {
                rcvListData.removeItemDecorationAt(i)
            }
            // A list of zero items selects view 101 with no header, while a null or non-empty list
            // selects view 100 and adds a HeaderItemDecoration over the search adapter.
            if (it != null && it.isEmpty()) {
                this@SearchListItemActivity.viewModel.stateRecyclerWrapperAdapter?.setCurrentView(101)
            } else {
                this@SearchListItemActivity.viewModel.stateRecyclerWrapperAdapter?.setCurrentView(100)
                rcvListData.addItemDecoration(
                    HeaderItemDecoration(
                        this@SearchListItemActivity.viewModel.rcvSearchAdapter,
                        bindingView.rcvListData
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields must be assigned before initial(), which uses them at once; setting
        // the lifecycle owner lets the layout follow LiveData on the view model.
        bindingView = DataBindingUtil.setContentView(
            this,
            R.layout.activity_search_list_item
        )
        bindingView.lifecycleOwner = this
        viewModel = obtainViewModel(SearchListItemViewModel::class.java)
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
    }

    override fun onDestroy() {
        // The receiver is registered only for a non-null type, and unregistering one that was
        // never registered throws IllegalArgumentException.
        if (type.value != null) {
            unregisterReceiver(updateDealBroadcast)
        }
        super.onDestroy()
    }
}
