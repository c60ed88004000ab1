/*
 * Shows a bottom sheet list of either a customer's addresses or a set of filter strings, depending
 * on which arguments a newInstance overload put in the bundle. onCreate sets the style,
 * onCreateView inflates and binds the views, and onActivityCreated then runs initial, which reads
 * the arguments and builds the matching adapter. Results go back through onPassingDataListener: a
 * tapped address item, a filter string, a tap on the bottom anchor, or onFinishedWithoutData. The
 * sheet is held expanded, and the list is capped at two thirds of the screen height after its
 * first measure.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.FilterItem
import th.co.belviza.venio2.adapter.model.Input3TextItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.buildFontSize

class RecyclerViewBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Both populate methods reassign this list and hand the same reference to the new adapter, so
     * the click handlers can index this field with the adapter's position.
     */
    private var itemList = arrayListOf<BaseItem>()
    var bottomSheet: FrameLayout? = null
    /**
     * Replaced by a fresh adapter in each populate method, so any click listener must be set after
     * that method runs.
     */
    private var rcvAdapter = BottomSheetRecyclerAdapter()
    private var linContainer: LinearLayout? = null
    private var linBottomAnchor: LinearLayout? = null
    private var tvHeader: TextView? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    private var customer: CustomerModel? = null
    private var listOfFilter: ArrayList<String>? = null
    private var filterSelectedList: ArrayList<String>? = null
    private var header: String? = null
    private var isMultipleSelectItem: Boolean = false

    /**
     * Built in initial; while it is showing, a swipe to hidden re-expands the sheet instead of
     * dismissing it.
     */
    var dialogProgress: MaterialDialog? = null

    private var rcvBottomSheet: RecyclerView? = null

    /**
     * Must be set before onActivityCreated, because initial can call onFinishedWithoutData
     * straight away; while it is null, every callback is silently skipped.
     */
    var onPassingDataListener: OnPassingDataBack<Any>? = null

    private fun bindView(view: View) {
        linContainer = view.findViewById(R.id.lin_container)

        rcvBottomSheet = view.findViewById(R.id.rcv)

        linBottomAnchor = view.findViewById(R.id.lin_anchor_bottom)

        tvHeader = view.findViewById(R.id.tv_header)
    }

    private fun getCustomer() {
        if (customer != null) {
            val apii = APIClient.getClient(true).create(APIInterface::class.java)
            apii.getCustomer(customer!!.customerId ?: 0).enqueue(object : Callback<CustomerModel> {
                override fun onFailure(call: Call<CustomerModel>, t: Throwable) {
                    call.cancel()
                    dialogProgress?.dismiss()
                }

                override fun onResponse(call: Call<CustomerModel>, response: Response<CustomerModel>) {
                    dialogProgress?.dismiss()
                    if (response.isSuccessful) {
                        customer = response.body()
                        if (customer?.addressList?.any() == true &&
                                customer?.addressList?.size ?: -1 > 1) {
                            setCustomerToRecyclerView()
                            return
                        }
                        onPassingDataListener?.onFinishedWithoutData()
                    }
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    private fun initial(savedInstanceState: Bundle?) {
        // Requires the fragment to be attached, because context is force-unwrapped.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(context!!).buildFontSize()
        // These keys match the ones written by the newInstance overloads. Neither overload writes
        // isMultipleSelectItem, so it reads false unless the caller builds the arguments itself.
        arguments?.let {
            customer = it.getParcelable("customerModel")
            listOfFilter = it.getStringArrayList("listOfFilter")
            filterSelectedList = it.getStringArrayList("filterSelectedList")
            isMultipleSelectItem = it.getBoolean("isMultipleSelectItem", false)
            header = it.getString("header")
        }

        // A customer takes precedence over a filter list. If neither argument is present, no
        // adapter is set and the list stays empty.
        if (customer != null) {
            // The elvis operator binds tighter than the comparison, so a null address list gives
            // -1 > 1, which is false. A list with one address gives 1 > 1, also false. In both
            // cases the caller gets onFinishedWithoutData instead of a list.
            if (customer?.addressList?.any() == true &&
                    customer?.addressList?.size ?: -1 > 1)
                setCustomerToRecyclerView()
            else
                onPassingDataListener?.onFinishedWithoutData()
        } else if (listOfFilter != null) {
            setMapFilterRecyclerView()
        }

        // The bottom sheet container exists only once the dialog is shown, so its behavior is
        // looked up here under the Material id design_bottom_sheet.
        dialog?.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            bottomSheet = d.findViewById(R.id.design_bottom_sheet)
            val b = BottomSheetBehavior.from(bottomSheet!!).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            b.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Forcing a collapsed sheet back to expanded means the sheet only ever
                        // rests fully open or goes hidden.
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            b.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            // Keep the sheet open while the progress dialog is showing
                            if (dialogProgress?.isShowing != true) {
                                dialog?.dismiss()
                            } else {
                                b.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }
                    }
                }

            })
        }
        rcvBottomSheet?.let { rcv ->
            // Limit the list height to two thirds of the screen once it has been measured
            rcv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Early layout passes can report zero size, so the check waits for a real
                    // measurement and then removes itself, running exactly once. For example, on a
                    // 1920 px screen the cap is 1280: a 1500 px list is cut to 1280 and a 900 px
                    // list is left alone. Items added later are not re-measured.
                    if (rcv.measuredWidth > 0 &&
                            rcv.measuredHeight > 0) {
                        rcv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val params = rcv.layoutParams
                        val height = rcv.measuredHeight
                        val maxHeight = ConvertUnitUtil.screenHeightPx(activity!!) * 2 / 3
                        if (height > maxHeight) {
                            params.height = maxHeight
                            rcv.layoutParams = params
                        }
                    }
                }

            })
        }
    }

    @SuppressLint("CheckResult")
    private fun setCustomerToRecyclerView() {
        // Called only when customer is non-null, which both callers check first.
        itemList = convertItemToList(customer!!)
        rcvAdapter = BottomSheetRecyclerAdapter().apply {
            itemList = this@RecyclerViewBottomSheetDialogFragment.itemList
        }
        rcvBottomSheet?.adapter = rcvAdapter
        rcvBottomSheet?.layoutManager = LinearLayoutManager(context!!,
                LinearLayoutManager.VERTICAL,
                false)
        rcvAdapter.onItemRecyclerClick = object : OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
                // Only address items are forwarded. The item carries its AddressModel, which
                // convertItemToList attached to it.
                val item = itemList[pos!!]
                if (item is Input3TextItem) {
                    onPassingDataListener?.onFinished(item)
                }
            }
        }

        // Needs bindView to have run. debounce emits on RxJava's computation scheduler by default,
        // so observeOn moves the listener call back to the main thread. Taps within 50 ms of each
        // other collapse into one callback.
        RxView.clicks(linBottomAnchor!!)
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    onPassingDataListener?.onChooseLocation()
                }
    }

    private fun setMapFilterRecyclerView() {
        // Filter mode hides the location anchor and shows the header text from the arguments
        // instead.
        linBottomAnchor?.visibility = View.GONE
        tvHeader?.visibility = View.VISIBLE
        tvHeader?.text = header
        linContainer?.setBackgroundResource(R.drawable.border_radius_background_layout)
        // Each filter string becomes one item, preselected when it also appears in
        // filterSelectedList. For example, filters [A, B] with selected [B] start with only B
        // checked. A null selected list leaves every item unchecked.
        itemList = arrayListOf<BaseItem>().apply {
            listOfFilter?.let {
                for (item in it) {
                    add(ItemConverter.createFilter(item).apply {
                        isSelected = filterSelectedList?.contains(item) ?: false
                    })
                }
            }
        }
        rcvAdapter = BottomSheetRecyclerAdapter().apply {
            itemList = this@RecyclerViewBottomSheetDialogFragment.itemList
        }
        rcvBottomSheet?.adapter = rcvAdapter
        rcvBottomSheet?.layoutManager = LinearLayoutManager(context!!,
                LinearLayoutManager.VERTICAL,
                false)
        rcvAdapter.onItemRecyclerClick = object : OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
                val item = itemList[pos!!]
                if (item is FilterItem) {
                    // In single-select mode the tap toggles the item and reports its filterContent
                    // at once. In multi-select mode it only toggles the item, and this handler
                    // passes nothing back.
                    if (!isMultipleSelectItem) {
                        item.isSelected = !item.isSelected
                        rcvAdapter.notifyDataSetChanged()
                        onPassingDataListener?.onFinished(item.filterContent)
                    } else {
                        item.isSelected = !item.isSelected
                        rcvAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreateView because initial needs the dialog, whose show
        // listener it sets, as well as the bound views.
        initial(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.bottomsheet_recycler_view, container, false)
        bindView(contentView)
        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A frameless style with a transparent theme lets the layout's own rounded background show
        // instead of the default sheet frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customBottomSheetTransparent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Builds a list of address items from a plain address list. Every item carries its source
         * AddressModel, and isShowRightResource is passed to each item.
         */
        fun convertItemToList(listOfAddress: ArrayList<AddressModel>,
                              isShowRightResource: Boolean = false): ArrayList<BaseItem> {
            val tmpItemList = arrayListOf<BaseItem>()
            listOfAddress.let {
                for (item in it) {
                    tmpItemList.add(ItemConverter.createInput3Text(
                            item.branch,
                            item.locationName,
                            item.location,
                            isShowRightResource
                    ).apply {
                        addressModel = item
                    })
                }
            }
            return tmpItemList
        }

        /**
         * Builds the same kind of list from a customer's addresses. A null address list gives an
         * empty list.
         */
        fun convertItemToList(customer: CustomerModel): ArrayList<BaseItem> {
            val tmpItemList = arrayListOf<BaseItem>()
            customer.addressList?.let {
                for (item in it) {
                    tmpItemList.add(ItemConverter.createInput3Text(
                            item.branch,
                            item.locationName,
                            item.location
                    ).apply {
                        addressModel = item
                    })
                }
            }
            return tmpItemList
        }

        /**
         * Opens the sheet in filter mode. A null filterSelectedList means nothing is preselected,
         * and multi-select stays off.
         */
        fun newInstance(listOfFilter: ArrayList<String>, filterSelectedList: ArrayList<String>?,
                        header: String?): RecyclerViewBottomSheetDialogFragment {
            val fragment = RecyclerViewBottomSheetDialogFragment()
            val args = Bundle()
            args.putStringArrayList("listOfFilter", listOfFilter)
            args.putStringArrayList("filterSelectedList", filterSelectedList)
            args.putString("header", header)
            fragment.arguments = args
            return fragment
        }

        /**
         * Opens the sheet in address mode. It shows a list only if the customer has more than one
         * address; otherwise it reports onFinishedWithoutData.
         */
        fun newInstance(customerModel: CustomerModel): RecyclerViewBottomSheetDialogFragment {
            val fragment = RecyclerViewBottomSheetDialogFragment()
            val args = Bundle()
            args.putParcelable("customerModel", customerModel)
            fragment.arguments = args
            return fragment
        }
    }
}
