/*
 * Shows one customer record in a bottom sheet: its category, name, group, code, creator, creation
 * date, note, profile picture and a horizontal row of owner pictures. newInstance puts the
 * vwCustomerModel straight into activityModel, and the arguments Bundle stays empty. onCreate
 * applies the sheet style, and onCreateView inflates and binds the views. onActivityCreated then
 * calls setDetailBottomSheet, which reads activityModel into those views and fills
 * customerOwnerAdapter through listItemBuilder.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.velreria.empeo.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerOwnerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.OverlapDecoration
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime

class CustomerDuplicateBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @BindView(th.co.belviza.venio2.R.id.lin_button_dismiss)
    var linButtonDismiss: LinearLayout? = null

    @BindView(th.co.belviza.venio2.R.id.rcv_customer_owner)
    var rcvCustomerOwner: RecyclerView? = null

    @BindView(th.co.belviza.venio2.R.id.tv_category)
    var tvCategory: TextView? = null

    @BindView(th.co.belviza.venio2.R.id.tv_customer_name)
    var tvCustomerName: TextView? = null

    @BindView(th.co.belviza.venio2.R.id.tv_customer_group_name)
    var tvCustomerGroupName: TextView? = null

    @BindView(th.co.belviza.venio2.R.id.tv_customer_code)
    var tvCustomerCode: TextView? = null

    @BindView(th.co.belviza.venio2.R.id.tv_create_by_name)
    var tvCreateByName: TextView? = null

    @BindView(th.co.belviza.venio2.R.id.tv_create_by_date)
    var tvCreateByDate: TextView? = null

    @BindView(th.co.belviza.venio2.R.id.tv_note)
    var tvNote: TextView? = null

    @BindView(R.id.imv_profile)
    var imvProfile: ImageView? = null

    var activityModel: vwCustomerModel? = null
    /**
     * The adapter is a field, not tied to the view, so its itemList survives a view rebuild.
     */
    var customerOwnerAdapter = CustomerOwnerAdapter()

    private fun initCustomerType() {
        // Keeps every Filter entry whose id equals customerType. A null model compares against
        // null.
        val filter: List<AppEnumerator.Filter> = AppEnumerator.Filter.values().filter {
            it.id == activityModel?.customerType
        }
        // The first match supplies the label. With no match, for example an unknown type, the
        // category shows "-".
        tvCategory?.text = if (filter.isNotEmpty()) filter[0].value else "-"
    }

    private fun listItemBuilder(customerOwnerList: ArrayList<vwUserInfoModel>?): ArrayList<BaseItem> {
        val list = ArrayList<BaseItem>()
        // A null owner list counts as size 0, so the result is an empty list rather than an error.
        for (index in 0 until (customerOwnerList?.size ?: 0)) {
            BaseItem().apply {
                // Only the picture URL is copied into each BaseItem. A null owner or URL becomes
                // "".
                this.pictureUrl = customerOwnerList?.get(index)?.pictureUrl ?: ""
            }.let { item ->
                list.add(item)
            }
        }
        return list
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDetailBottomSheet()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for it to take effect.
        setStyle(STYLE_NORMAL, th.co.belviza.venio2.R.style.saveInputBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(th.co.belviza.venio2.R.layout.bottomsheet_customer_duplicate, container, false)
        // Binding fills the @BindView fields. Any id missing from the layout leaves its field
        // null, and the ?. calls below then skip that view.
        ButterKnifeLite.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("WrongConstant")
    fun setDetailBottomSheet() {
        initCustomerType()
        tvCustomerName?.text = activityModel?.customerName
        // A group name that is null or empty hides its row entirely. Otherwise the row shows the
        // name.
        if (activityModel?.customerGroupName.isNullOrEmpty() ||
            activityModel?.customerGroupName?.length == 0
        ) {
            tvCustomerGroupName?.visibility = View.GONE
        } else {
            tvCustomerGroupName?.text = activityModel?.customerGroupName
        }
        tvCustomerCode?.apply {
            // An empty or null code shows "-" instead of a blank.
            text = if (activityModel?.customerCode.isNullOrEmpty()) "-" else activityModel?.customerCode
        }
        // No placeholder here: a null creator leaves the view with null text.
        tvCreateByName?.text =
            activityModel?.createByUser
        tvCreateByDate?.apply {
            // The date is formatted with FORMAT_22. A null dateCreated passes null as the text.
            text =
                activityModel?.dateCreated?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_22.rawValue
                )
        }
        tvNote?.apply {
            text = if (activityModel?.note.isNullOrEmpty()) "-" else activityModel?.note
        }
        // imvProfile is unwrapped with !!, so the layout must contain imv_profile or this throws.
        // A null picture URL is passed as "".
        setCircleImage(
            this@CustomerDuplicateBottomSheetDialogFragment.requireContext(), activityModel?.pictureUrl ?: "", imvProfile!!
        )
        // Nested scrolling is off and the layout runs horizontally. Each call also adds one more
        // OverlapDecoration.
        rcvCustomerOwner?.apply {
            this.isNestedScrollingEnabled = false
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            this.addItemDecoration(OverlapDecoration(-25))
            this.adapter = customerOwnerAdapter
        }
        // addAll appends, so a second call, for example after the view is recreated, adds the same
        // owners again.
        customerOwnerAdapter.itemList.addAll(
            listItemBuilder(activityModel?.customerOwnerList)
        )
        // The whole list is redrawn because the items were added without position notifications.
        customerOwnerAdapter.notifyDataSetChanged()
        linButtonDismiss?.setOnClickListener {
            this@CustomerDuplicateBottomSheetDialogFragment.dismiss()
        }
    }

    companion object {
        /**
         * The model is assigned to the field, not stored in args, so the Bundle carries nothing.
         */
        fun newInstance(mActivityModel: vwCustomerModel): CustomerDuplicateBottomSheetDialogFragment {
            val args = Bundle()
            val fragment = CustomerDuplicateBottomSheetDialogFragment()
            fragment.activityModel = mActivityModel
            fragment.arguments = args
            return fragment
        }
    }
}
