/*
 * Shows a paged, searchable list of sale-order items and a bar with their total count and price,
 * driven by SaleOrderDetailItemViewModel. onCreateView inflates the binding and registers for
 * EventBus. onActivityCreated then creates the view model, reads the two argument lists, starts
 * the first load, wires the views and attaches the LiveData observers, in that order. Paging adds
 * 30 to the view model's skip and reloads. Item changes come in three ways: local broadcasts (add
 * or remove), EventBus events (remove, refresh, product-group choice) and view model events. Each
 * of these redraws the adapters or recomputes the totals.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.afollestad.materialdialogs.MaterialDialog

import me.solidev.loadmore.AutoLoadMoreAdapter
import me.solidev.loadmore.AutoLoadMoreConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.reyclerview.WrapContentLinearLayoutManager
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomBottomDialogProductFilter
import th.co.belviza.venio2.databinding.FragmentSaleOrderDetailBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.ProductGroupModel
import th.co.belviza.venio2.model.eventbus.QuotationCallBackEventBusModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.viewmodel.SaleOrderDetailItemViewModel

/**
 * Subclasses can override getArgument, getService and initTypeOfSaleOrder to change which lists
 * are read, how data is loaded and which order type is set.
 */
open class SaleOrderDetailItemFragment : Fragment() {

    /**
     * Overwritten by setDataAfterRecieve from the latest add or remove broadcast; idAfterReceive
     * becomes 0 when the intent carries no "id" extra.
     */
    var idAfterReceive: Int? = null
    var partModelAfterReceive: PartModel? = null


    lateinit var bindingView: FragmentSaleOrderDetailBinding
    lateinit var viewModel: SaleOrderDetailItemViewModel
    private var dialogProgress: MaterialDialog? = null

    /**
     * Used as the IntentFilter actions in onResume; only local broadcasts with exactly these
     * action strings reach the two receivers.
     */
    val SOME_INTENT_FILTER_ADD = "SOME_INTENT_FILTER_ADD"
    val SOME_INTENT_FILTER_REMOVE = "SOME_INTENT_FILTER_REMOVE"

    val handler = Handler()

    /**
     * Stores the part and id from the intent and hands them to the view model's add handler; a
     * broadcast without a "partModel" extra makes the !! throw.
     */
    private val someBroadcastReceiverAdd = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            setDataAfterRecieve(intent)
            viewModel.setDataAfterAddRecieve(partModelAfterReceive!!, idAfterReceive!!)
        }
    }
    private val someBroadcastReceiverRemove = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            setDataAfterRecieve(intent)
            viewModel.setDataAfterRemoveRecieve(partModelAfterReceive!!, idAfterReceive!!)
        }
    }

    /**
     * Relies on getArgument having run first, so that listOrder below is the list passed in the
     * arguments.
     */
    private fun bindingView() {
        viewModel.initData()
        val title = bindingView.ctlToolbar.context.getString(R.string.sale_order_toolbar_detail)
        bindingView.ctlToolbar.setTextTitle(title)
        bindingView.ctlToolbar.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                requireActivity().finish()
            }
        })


        bindingView.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

                // Filter one second after typing stops; pending runs are cleared in onTextChanged
                bindingView.search.handler.postDelayed(object : Runnable {
                    override fun run() {
                        bindingView.pgbItem.visibility = View.GONE
                        viewModel.filterText(p0.toString())
                    }
                }, 1000)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The progress bar stays visible from the first keystroke until the delayed filter
                // runs and hides it.
                bindingView.pgbItem.visibility = View.VISIBLE
                bindingView.search.handler.removeMessages(0)
                callLog("removeMessages")
            }

        })

        bindingView.btnSave.setOnClickListener {
            viewModel.callBackPartModel()
        }

        // Hidden first; setTextSaveButton two lines down shows it again when the list is not
        // empty.
        bindingView.btnSave.visibility = View.GONE


        // The adapter is given the argument list, so removals and refreshes read the same items
        // the totals are computed from.
        viewModel.rcvOrderDetailAdapter.listOrder = listOrder
        setTextSaveButton(viewModel.rcvOrderDetailAdapter.listOrder)

        bindingView.rcvDetail.apply {
            AutoLoadMoreConfig.setGlobalLoadingView(R.layout.item_auto_loadmore)
            layoutManager = WrapContentLinearLayoutManager(requireContext())
            mAutoLoadMoreAdapter = AutoLoadMoreAdapter(requireContext(), viewModel.rcvOrderDetailAdapter)
            mAutoLoadMoreAdapter?.setOnLoadListener(object : AutoLoadMoreAdapter.OnLoadListener {
                override fun onLoadMore() {
                    // Each page moves skip on by 30, so two load-more calls leave it 60 above its
                    // starting value; getService also requests the product groups again.
                    viewModel.skip += 30
                    this@SaleOrderDetailItemFragment.getService()
                }

                override fun onRetry() {
                    print("")
                }
            })
            this.adapter = mAutoLoadMoreAdapter
        }

        // The cast assumes the clicked view's context is an AppCompatActivity; any other host
        // throws a ClassCastException.
        bindingView.group.setOnClickListener {

            val bottomDialogFragment =
                CustomBottomDialogProductFilter.newInstance(
                    viewModel.listProductGroup
                )
            val transaction =
                (it.context as AppCompatActivity).supportFragmentManager.beginTransaction()

            bottomDialogFragment.show(transaction, "ContentValues")
        }
    }

    private fun initViewModelObserver() {
        // Sets RESULT_OK with an empty intent and finishes the activity; finish does not stop this
        // block, so event 100200 with the model and the current list is still posted afterwards.
        viewModel.pstModel.observe(
            viewLifecycleOwner,
            Observer { model ->


                val intentReturn = Intent()
                requireActivity().setResult(Activity.RESULT_OK, intentReturn)
                requireActivity().finish()

                EventBus.getDefault().post(QuotationCallBackEventBusModel().apply {
                    this.event = 100200
                    this.orderDetailItem = model
                    this.listOrder = viewModel.rcvOrderDetailAdapter.listOrder

                })
            })

        // The position is not used; only the count and price are recomputed from the adapter's
        // list.
        viewModel.onRemoveItem.observe(viewLifecycleOwner, Observer { position ->

            setTextSaveButton(viewModel.rcvOrderDetailAdapter.listOrder)

        })
        // responseFinish is a SingleLiveEvent, which notifies only one observer, so the progress
        // bar is hidden here together with the refresh.
        viewModel.responseFinish.observe(viewLifecycleOwner, Observer {

            bindingView.pgbItem.visibility = View.GONE
            bindingView.rcvDetail.visibility = View.VISIBLE
            viewModel.rcvOrderDetailAdapter.notifyDataSetChanged()
            mAutoLoadMoreAdapter?.notifyDataSetChanged()

        })
        // onLoadFinish brings back the load-more footer so the next page can be requested, while
        // onLoadEmpty disables paging for good.
        viewModel.onLoadFinish.observe(viewLifecycleOwner, Observer {

            mAutoLoadMoreAdapter?.showLoadMore()
        })

        viewModel.onLoadEmpty.observe(viewLifecycleOwner, Observer {

            mAutoLoadMoreAdapter?.disable()
        })

        // A null emission makes the !! throw, so the view model must always post a Boolean here.
        viewModel.onEmptyState.observe(viewLifecycleOwner, Observer { b ->
            if (b!!) bindingView.linEmptyStateContainer.visibility = View.VISIBLE
            else bindingView.linEmptyStateContainer.visibility = View.GONE
        })

    }

    companion object {
        /**
         * Stores both lists under the keys that getArgument reads back.
         */
        fun newInstance(
            ordDetailItemList: ArrayList<OrderDetailItem>,
            listOrder: ArrayList<OrderDetailItem>
        ): SaleOrderDetailItemFragment {
            val fragment = SaleOrderDetailItemFragment()
            val args = Bundle()
            args.putParcelableArrayList(
                "orderDetailItemList",
                ordDetailItemList
            )
            args.putParcelableArrayList("listOrder", listOrder)
            fragment.arguments = args
            return fragment
        }
    }

    var orderDetailItemList = arrayListOf<OrderDetailItem>()
    var listOrder = arrayListOf<OrderDetailItem>()
    /**
     * If arguments is null, both fields keep their empty lists; a missing key makes the cast fail.
     */
    open fun getArgument() {

        arguments?.let {
            orderDetailItemList =
                it.get("orderDetailItemList") as ArrayList<OrderDetailItem>
            listOrder =
                it.get("listOrder") as ArrayList<OrderDetailItem>
            viewModel.listOrder
        }
    }


    /**
     * Called once from initial and again on every load-more, always with the same two lists.
     */
    open fun getService() {
        viewModel.getService(orderDetailItemList,listOrder)
        viewModel.getProductGroups()
    }

    /**
     * Keeps the view model and the adapter on the same order type; in initial it runs after
     * getService.
     */
    open fun initTypeOfSaleOrder() {
        viewModel.typeOfSaleOrder.value = AppEnumerator.SaleOrerType.SALE_ORDER.id
        viewModel.rcvOrderDetailAdapter.type = AppEnumerator.SaleOrerType.SALE_ORDER.id
    }

    /**
     * Arguments are read before the service call, so the first request sees the lists that were
     * passed in.
     */
    fun initial() {


        getArgument()

        bindingView.pgbItem.visibility = View.VISIBLE

        getService()
        initTypeOfSaleOrder()
    }


    /**
     * viewModel must be assigned before initial, because getArgument and getService both use it;
     * observers are attached last, after the views are wired.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialogProgress =
            MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).buildFontSize()
        viewModel = obtainViewModel(SaleOrderDetailItemViewModel::class.java)

        bindingView.viewModel = viewModel
        initial()
        bindingView()
        initViewModelObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroy, so events are received while the fragment
        // exists, not only while its view does.
        EventBus.getDefault().register(this)
        bindingView = DataBindingUtil.inflate(
            inflater, R.layout.fragment_sale_order_detail, container, false
        )

        bindingView.lifecycleOwner = this

        return bindingView.root

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onObserveEventQuotation(model: QuotationCallBackEventBusModel) {
        // For event 100203, viewModel.listOrder takes the adapter's list only when orderDetail is
        // set; the totals are recomputed from viewModel.listOrder in both cases.
        when (model.event) {
            100203 -> {


                if (model.orderDetail != null) {
                    viewModel.listOrder = viewModel.rcvOrderDetailAdapter.listOrder
                }
                setTextSaveButton(viewModel.listOrder)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onObserveStateQuotation(model: QuotationEventBusModel) {

        when (model.state) {
            AppEnumerator.QuotationEventBusType.REMOVE_PRODUCT_NAME_ADAPTER_SAME_ORDER.id -> {
                // A missing position is passed on to removeItem as -1.
                val position = model.position ?: -1
                viewModel.removeItem(model,position,viewModel.rcvOrderDetailAdapter.listOrder)
                mAutoLoadMoreAdapter?.notifyDataSetChanged()
            }
            // Redraws both the wrapper and the inner adapter, then recomputes the totals bar.
            AppEnumerator.QuotationEventBusType.REFRESH_PRODUCT_SAME_ORDER.id->{
                mAutoLoadMoreAdapter?.notifyDataSetChanged()
                viewModel.rcvOrderDetailAdapter.notifyDataSetChanged()
                setTextSaveButton(viewModel.rcvOrderDetailAdapter.listOrder)
            }
        }

    }

    /**
     * The receivers are only registered between onResume and onPause, so add or remove broadcasts
     * sent while the fragment is paused are not received.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(someBroadcastReceiverAdd)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(someBroadcastReceiverRemove)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )



        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(someBroadcastReceiverAdd, IntentFilter(SOME_INTENT_FILTER_ADD))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(someBroadcastReceiverRemove, IntentFilter(SOME_INTENT_FILTER_REMOVE))
    }

    private var mAutoLoadMoreAdapter: AutoLoadMoreAdapter? = null
    fun setDataAfterRecieve(intent: Intent) {
        // getIntExtra returns 0 when the intent has no "id" extra.
        partModelAfterReceive = intent.getParcelableExtra("partModel")
        idAfterReceive = intent.getIntExtra("id", 0)
    }
    /**
     * Only the first SKU of an item is used. Example: item A has no SKU, qty 3 and price 10.0;
     * item B's first SKU has qty 0 and price 5.0. The count is then 3 + 1 = 4, and the sum is 30.0
     * + 0.0 = 30.0, shown with the baht sign as "4 items".
     */
    fun setTextSaveButton(listOrder: ArrayList<OrderDetailItem>) {
        // Sum of quantities; an item without a quantity counts as one
        val count = listOrder.sumBy {
            val productSku = it.part?.productSKU.isNullOrEmpty()
            val qty = if (productSku) it.part?.qty?.toInt() ?: 0
            else it.part?.productSKU?.first()?.qty?.toInt() ?: 0
            if (qty != 0) qty else 1
        }

        val sum = listOrder.sumByDouble {
            val productSku = it.part?.productSKU.isNullOrEmpty()
            if (productSku)
                (it.part?.qty?.toDouble()
                    ?: 0.0) * (it.part?.price ?: 0.0)
            else
                (it.part?.productSKU?.first()?.qty?.toDouble()
                    ?: 0.0) * (it.part?.productSKU?.first()?.price ?: 0.0)
        }
        val price =
            sum.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        var priceSign = "${AppEnumerator.Sign.BAHT.rawValue}$price"

        // An empty list gives a count of 0 and hides the whole totals bar along with the save
        // button.
        if (count == 0) {
            bindingView.tvCountItem.visibility = View.GONE
            bindingView.btnSave.visibility = View.GONE
            bindingView.constraintLayoutButton.visibility = View.GONE
            bindingView.rlBtnSave.visibility = View.GONE
            bindingView.tvPrice.visibility = View.GONE
        } else {
            bindingView.rlBtnSave.visibility = View.VISIBLE
            bindingView.constraintLayoutButton.visibility = View.VISIBLE
            bindingView.btnSave.visibility = View.VISIBLE
            bindingView.tvCountItem.visibility = View.VISIBLE
            bindingView.tvPrice.visibility = View.VISIBLE
            bindingView.tvCountItem.text = "$count items"
            bindingView.tvPrice.text = priceSign
        }
    }

    /**
     * Any ProductGroupModel posted on EventBus relabels the group button and refilters the list by
     * that group, using the current search text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateMenuFilter(model: ProductGroupModel) {
        bindingView.group.text = model.groupName
        viewModel.setSelectProductGroup(model ,bindingView.search.text.toString())
        print("")
    }

}
