/*
 * Runs a customer search screen that finds customers and then either hands the chosen one back to
 * the calling activity or opens its detail screen. Typed text goes into the view model's
 * searchInput, but a search runs only on the keyboard search action. Results appear in the view
 * model's adapter, wrapped by an auto load-more adapter that asks for further pages. The view
 * model reports progress, empty results and paging state through LiveData observed here.
 * onCreateView must create bindingView before onActivityCreated wires the view model, the list,
 * the listeners and the observers in that order.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog

import me.solidev.loadmore.AutoLoadMoreAdapter
import me.solidev.loadmore.AutoLoadMoreConfig

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.reyclerview.WrapContentLinearLayoutManager
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentCustomerCentricSearchRedesignBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.venionew.CustomerFilterView
import th.co.belviza.venio2.model.venionew.InputStringModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.util.setShowSoftKeyBoard
import th.co.belviza.venio2.viewmodel.CustomerCentricSearchRedesignViewModel

class CustomerCentricSearchRedesignFragment : Fragment(), InputStringOnClick {

    lateinit var viewModel: CustomerCentricSearchRedesignViewModel
    lateinit var bindingView: FragmentCustomerCentricSearchRedesignBinding
    private var dialogProgress: MaterialDialog? = null
    /**
     * Null until initial() reads it from the arguments. It is 0 when the arguments exist but hold
     * no "StateId", and it decides what an item click does.
     */
    var stateId : Int? = null

    /**
     * Null until bindingView() runs, which is why the paging observers call it with safe calls.
     */
    private var mAutoLoadMoreAdapter: AutoLoadMoreAdapter? = null

    companion object {
        fun newInstance(): CustomerCentricSearchRedesignFragment {
            return CustomerCentricSearchRedesignFragment()
        }

        /**
         * Stores the id under "StateId", the key that initial() reads back.
         */
        fun newInstance(stateId: Int): CustomerCentricSearchRedesignFragment {
            val fragment = CustomerCentricSearchRedesignFragment()
            val args = Bundle()
            args.putInt("StateId",stateId)
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("WrongConstant")
    private fun bindingView() {
        val viewCus = bindingView.rcvCustomer
        // The loading and finished footer layouts are set on the global config before the adapter
        // that shows them is created.
        AutoLoadMoreConfig.setGlobalLoadingView(R.layout.item_auto_loadmore )
        AutoLoadMoreConfig.setGlobalLoadFinishView(R.layout.item_auto_load_finished)
        viewCus.layoutManager = WrapContentLinearLayoutManager(viewCus.context)
        mAutoLoadMoreAdapter = AutoLoadMoreAdapter(requireContext(), viewModel.customerRedesignAdapter)
        mAutoLoadMoreAdapter?.setOnLoadListener(object : AutoLoadMoreAdapter.OnLoadListener {
            override fun onRetry() {
                print("")
            }
            // Each page request moves the view model's skip offset forward by 10 before fetching.
            // For example, 0 becomes 10 and the next page becomes 20.
            override fun onLoadMore() {
                viewModel.mSkip += 10
                viewModel.callServiceCustomerNoInput(false,false)
            }
        })
        viewCus.adapter = mAutoLoadMoreAdapter
    }


    /**
     * Builds the CustomerModel returned to the caller. It takes picture when that is non-null and
     * otherwise falls back to pictureUrl.
     */
    private fun initCustomSelect(model : CustomerFilterView) : CustomerModel {
        val _customer = CustomerModel()
        _customer.customerId = model.customerId
        _customer.customerName = model.customerName
        _customer.pictureUrl = model.picture?:model.pictureUrl
        _customer.type = model.type
        _customer.customerType = model.customerType
        _customer.customerClassification = model.customerClassification
        _customer.customerGroup = model.customerGroup
        _customer.customerCode = model.customerCode
        _customer.customerGroupName = model.customerGroupName
        return _customer
    }

    /**
     * Builds the SearchListItem returned under "result". id is customerId as text, so a null
     * customerId becomes the string "null". The picture comes only from pictureUrl.
     */
    private fun initModelBuilderResult(model: CustomerFilterView) : SearchListItem {
        val _result = SearchListItem()
        _result.itemId = model.customerId
        _result.id = model.customerId.toString()
        _result.text = model.customerName
        _result.pictureUrl = model.pictureUrl
        return _result
    }

    private fun setEvent() {
        bindingView.edtSearch.requestFocus()
        val view = bindingView.edtSearch
        setShowSoftKeyBoard(requireActivity(), view)
        // The search action shows the skeleton, copies the current text, calls the service and
        // resets the skip offset to 0. It returns true to consume the key. Any other action
        // returns false so the default handling still runs.
        view.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.initSkeletonView()
                viewModel.searchInput.value = bindingView.edtSearch.text.toString()
                viewModel.callServiceCustomer()
                viewModel.mSkip = 0
                setHideSoftKeyBoard(requireActivity(), view)
                true
            } else {
                false
            }
        }
        // Mirrors every edit into searchInput without starting a search.
        view.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchInput.value = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    @SuppressLint("SetTextI18n", "WrongConstant", "FragmentLiveDataObserve")
    fun initViewModelObserver() {
        // One Intent is shared by every ChooseCustomer click handled by this observer.
        val _result = Intent()
        with(viewModel) {
            // These first three observers use the fragment itself as lifecycle owner, which is why
            // the lint check is suppressed. The paging observers below use viewLifecycleOwner.
            onShowEmptyState.observe(this@CustomerCentricSearchRedesignFragment, Observer{
                if (it) {
                    val rcvCustomer = bindingView.rcvCustomer
                    rcvCustomer.visibility = View.GONE
                    val emptyState = bindingView.emptyState
                    emptyState.visibility = View.VISIBLE
                } else {
                    val rcvCustomer = bindingView.rcvCustomer
                    rcvCustomer.visibility = View.VISIBLE
                    val emptyState = bindingView.emptyState
                    emptyState.visibility = View.GONE
                }
            })
            isShowDialogProgress.observe(this@CustomerCentricSearchRedesignFragment, Observer {
                if (it == true) {
                    val dialog = dialogProgress
                    dialog?.show()
                    // If the dialog is dismissed some other way, this sets the LiveData back to
                    // false so it matches the dialog. That false value then reaches the else
                    // branch, which dismisses it again.
                    dialog?.setOnDismissListener {
                        isShowDialogProgress.value = false
                    }
                }
                else {
                    dialogProgress?.dismiss()
                }
            })
            onItemClick.observe(this@CustomerCentricSearchRedesignFragment, Observer {
                // Any stateId other than these two ids, including null or 0, leaves the click with
                // no effect.
                when(this@CustomerCentricSearchRedesignFragment.stateId) {
                    AppEnumerator.NewCustomerPicker.ChooseCustomer.id -> {
                        _result.putExtra("result", initModelBuilderResult(it))
                        _result.putExtra("customerSelected",initCustomSelect(it))
                        requireActivity().setResult(Activity.RESULT_OK, _result)
                        requireActivity().finish()
                    }
                    AppEnumerator.NewCustomerPicker.GotoDetail.id -> {
                        val gotoDetail = Intent(this@CustomerCentricSearchRedesignFragment.context, CustomerDetailActivity::class.java)
                        // A missing customerId is sent as 0L.
                        gotoDetail.putExtra("customerId",it.customerId?:0L)
                        startActivity(gotoDetail)
                    }
                }
            })
            // disableSeemore turns paging off entirely. onLoadFinish shows the load-more footer
            // again, and onLoadEmpty shows the finished footer.
            disableSeemore.observe(viewLifecycleOwner, Observer {
                mAutoLoadMoreAdapter?.disable()
            })

            onLoadFinish.observe(viewLifecycleOwner, Observer {
                mAutoLoadMoreAdapter?.showLoadMore()
            })

            onLoadEmpty.observe(viewLifecycleOwner, Observer {
                mAutoLoadMoreAdapter?.showLoadComplete()
            })

            onShowProgressBar.observe(viewLifecycleOwner, Observer {
                bindingView.linProgress.visibility =  if (it) View.VISIBLE else View.GONE
            })
        }
    }

    @SuppressLint("InlinedApi")
    fun initial() {
        with(requireActivity().window) {
            statusBarColor = resources.getColor(R.color.angel_white)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // A null arguments bundle leaves stateId null. onActivityCreated then passes 0 to
        // initMethod in that case.
        stateId = arguments?.getInt("StateId",0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog must exist before initViewModelObserver registers the observer that shows it.
        dialogProgress =  MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        viewModel = obtainViewModel(CustomerCentricSearchRedesignViewModel::class.java)
        bindingView.viewModel = viewModel
        // initial() runs before initMethod and setEvent so that stateId is already set.
        initial()
        bindingView()
        viewModel.customerRedesignAdapter.inputListener = this
        viewModel.initMethod(requireActivity(),stateId?:0)
        setEvent()
        initViewModelObserver()
    }

    /**
     * The status bar style set in initial() is applied again on every resume.
     */
    override fun onResume() {
        super.onResume()
        with(requireActivity().window){
            statusBarColor = resources.getColor(R.color.angel_white)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Called by the adapter through inputListener, which is set in onActivityCreated. It branches
     * on the item's typeIds rather than on stateId. A null customerList is replaced by an empty
     * CustomerFilterView. The detail screen gets userId converted to Long.
     */
    override fun onClickItem(model: InputStringModel) {
        val _result = Intent()
        when(model.typeIds) {
            AppEnumerator.NewCustomerPicker.ChooseCustomer.id -> {
                _result.putExtra("result", initModelBuilderResult(model.customerList?:CustomerFilterView()))
                _result.putExtra("customerSelected",initCustomSelect(model.customerList?:CustomerFilterView()))
                requireActivity().setResult(Activity.RESULT_OK, _result)
                requireActivity().finish()
            }
            AppEnumerator.NewCustomerPicker.GotoDetail.id -> {
                val gotoDetail = Intent(context, CustomerDetailActivity::class.java)
                gotoDetail.putExtra("customerId",model.userId?.toLong())
                startActivity(gotoDetail)
            }
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the data-binding layout that every other method reaches through bindingView.
        bindingView =  DataBindingUtil.inflate(inflater, R.layout.fragment_customer_centric_search_redesign, container,false)
        // Setting a lifecycle owner lets the layout's bindings to viewModel update from LiveData.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

}
