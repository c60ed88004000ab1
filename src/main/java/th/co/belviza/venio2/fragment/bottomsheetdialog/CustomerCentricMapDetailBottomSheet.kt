/*
 * Shows one customer's summary in a bottom sheet over a map: picture, name, code, group, notes, a
 * classification badge, a lead or prospect badge, and up to four owner pictures with a "+N" count
 * for any beyond four. newInstance puts the customer into the arguments, and onCreateView reads it
 * back before wiring clicks and filling views. Taps on the detail, navigation and call rows go to
 * onDialogSelectedListener with an AppEnumerator.NavigationCustomerCentricMap id and the customer.
 * The listener is a plain field the host must assign, because it is not kept in the arguments.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toast

class CustomerCentricMapDetailBottomSheet : BottomSheetDialogFragment() {
    /**
     * Replaced in initArguments whenever arguments exist, so a value assigned directly only
     * survives when the fragment has no arguments.
     */
    var customerModel: CustomerModel? = null
    /**
     * While null, taps on the detail, navigation and call rows do nothing. After the system
     * recreates the fragment, this field starts as null again until the host sets it.
     */
    var onDialogSelectedListener : OnPassingDataBack<Any>? = null

    @BindView(R.id.img_profile)
    lateinit var imgProfile: ImageView
    @BindView(R.id.img_owner1)
    lateinit var imgOwner1: ImageView
    @BindView(R.id.img_owner2)
    lateinit var imgOwner2: ImageView
    @BindView(R.id.img_owner3)
    lateinit var imgOwner3: ImageView
    @BindView(R.id.img_owner4)
    lateinit var imgOwner4: ImageView
    @BindView(R.id.rel_img_owner4)
    lateinit var relImgOwner4: RelativeLayout
    /**
     * Made visible only when there are four or more owners.
     */
    @BindView(R.id.lin_owner4_alpha)
    lateinit var linOwner4Alpha: RelativeLayout
    @BindView(R.id.tv_name)
    lateinit var tvName: TextView
    @BindView(R.id.tv_code)
    lateinit var tvCustomerCode: TextView
    @BindView(R.id.tv_class)
    lateinit var tvClass: TextView
    @BindView(R.id.tv_group)
    lateinit var tvCustomerGroup: TextView
    @BindView(R.id.rel_class)
    lateinit var relClass: RelativeLayout
    @BindView(R.id.rel_status_type)
    lateinit var relStatusType: RelativeLayout
    /**
     * Shown only when there are more than four owners, together with the "+N" text in tvTextMore.
     */
    @BindView(R.id.lin_alpha)
    lateinit var linAlpha: RelativeLayout
    @BindView(R.id.tv_text_more)
    lateinit var tvTextMore: TextView
    @BindView(R.id.lin_user_owner)
    lateinit var linUserOwner: LinearLayout
    @BindView(R.id.tv_note)
    lateinit var tvNote: TextView

    @BindView(R.id.rel_detail)
    lateinit var relDetail: RelativeLayout

    @BindView(R.id.rel_navi)
    lateinit var relNavigation: RelativeLayout

    @BindView(R.id.rel_tel)
    lateinit var relTel: RelativeLayout

    companion object {
        /**
         * The key "customerModel" must match the one read in initArguments, so changing one key
         * means changing the other.
         */
        fun newInstance(customerModel: CustomerModel): CustomerCentricMapDetailBottomSheet {
            val fragment = CustomerCentricMapDetailBottomSheet()
            val bundle = Bundle()
            bundle.putParcelable("customerModel", customerModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /*- Bottom sheet -*/
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the sheet with the app's SheetDialog style instead of the default dialog theme.
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.item_bottom_dialog_customer_map_detail, container, false)
        // Binding must happen before the calls below, since they all touch the bound views.
        ButterKnifeLite.bind(this, view)
        // Runs before setEvent and setView because both read customerModel.
        initArguments()
        initView(view)
        setEvent()
        setView()
        return view
    }

    private fun initArguments() {
        arguments?.let {
            // If the bundle lacks the key, getParcelable returns null and overwrites any model
            // assigned earlier.
            customerModel = it.getParcelable("customerModel")
        }
    }

    @SuppressLint("WrongConstant")
    private fun initView(view: View) {

    }

    private fun setEvent() {
        visibleNavigateButton()
        relDetail.setOnClickListener {
            // An empty CustomerModel stands in when none is set, so the listener always gets a
            // non-null value. The NAVI and CALL handlers below do the same.
            onDialogSelectedListener?.onCallBackEventClicked(AppEnumerator.NavigationCustomerCentricMap.DETAIL.id, customerModel ?: CustomerModel())
        }
        relNavigation.setOnClickListener {
            onDialogSelectedListener?.onCallBackEventClicked(AppEnumerator.NavigationCustomerCentricMap.NAVI.id, customerModel ?: CustomerModel())
        }
        relTel.setOnClickListener {
            onDialogSelectedListener?.onCallBackEventClicked(AppEnumerator.NavigationCustomerCentricMap.CALL.id, customerModel ?: CustomerModel())
        }
        tvName.setOnClickListener {
            // Kotlin's toString on a null receiver yields "null", so with no customer or no name
            // the toast reads "null".
            requireActivity().toast(customerModel?.customerName.toString())
        }
    }

    private fun visibleNavigateButton() {
        // isNullOrBlank is also true when customerModel itself is null, so the call row is hidden
        // then too.
        relTel.visibility = if(customerModel?.mobile.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun setView() {
        setCustomerDetail()
        // This step resets every owner slot first, so calling setView again starts from a clean
        // state.
        setDataUserOwner()
        setDataClass()
        setDataCustomerType()
    }

    private fun setCustomerDetail() {
        setImageUrl(imgProfile, customerModel?.pictureUrl ?: "")
        tvName.text = customerModel?.customerName
        tvCustomerCode.text = customerModel?.customerCode
        // The flat group name takes priority, and the nested group's name is the fallback. When
        // both are missing, the text becomes null.
        tvCustomerGroup.text = customerModel?.customerGroupName ?: customerModel?.customerGroup?.customerGroupName
        if (customerModel?.notes.isNullOrBlank()) tvNote.visibility = View.GONE
        else {
            tvNote.visibility = View.VISIBLE
            tvNote.text = customerModel?.notes
        }
    }

    private fun setDataClass() {
        val textClass = customerModel?.customerClassification?.customerClassificationName
        var textSize = 0f
        // A one-character name gets 10sp and two or three characters get 8sp. A null name or any
        // other length keeps 0f. For example, "A" gives 10sp and "VIP" gives 8sp.
        when (textClass?.length) {
            1 -> textSize = 10f
            2, 3 -> textSize = 8f
        }
        tvClass.text = textClass
        tvClass.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // Visibility depends on whether the classification object exists, not its name, so a
        // classification with a null name still shows the badge.
        relClass.visibility = if (customerModel?.customerClassification == null) View.GONE else View.VISIBLE
    }

    private fun setDataCustomerType() {
        // Only LEAD and PROSPECT ids show a status badge. Any other type, or a null customer,
        // hides it.
        when (customerModel?.customerType) {
            AppEnumerator.Filter.LEAD.id -> {
                relStatusType.visibility = View.VISIBLE
                relStatusType.setBackgroundResource(R.drawable.ic_icon_status_lead)
            }
            AppEnumerator.Filter.PROSPECT.id -> {
                relStatusType.visibility = View.VISIBLE
                relStatusType.setBackgroundResource(R.drawable.ic_icon_status_prospect)
            }
            else -> {
                relStatusType.visibility = View.GONE
            }
        }
    }

    private fun setDataUserOwner() {
        hideAllUserOwner()
        // hideAllUserOwner has already run, so when there are no owners the whole row is gone and
        // every slot is invisible.
        if (customerModel?.userOwnerList.isNullOrEmpty()) {
            linUserOwner.visibility = View.GONE
            return
        }
        linUserOwner.visibility = View.VISIBLE
        // The size is at least 1 here, since the empty case returned above.
        val userOwnerSize = customerModel?.userOwnerList?.size ?: 0
        setImageUserOwner(userOwnerSize)
    }

    // Owner pictures are filled from the right-most slot (imgOwner4) leftwards
    private fun setImageUserOwner(userOwnerSize: Int) {
        setVisibleUserOwner(userOwnerSize)
        // Owners fill the right-most slots. For example, with 2 owners, item 0 goes to imgOwner3
        // and item 1 to imgOwner4. The else branch covers 4 or more owners and shows only the
        // first four, in list order.
        when (userOwnerSize) {
            1 -> {
                setImageUrl(imgOwner4, customerModel?.userOwnerList?.get(0)?.pictureUrl ?: "")
            }
            2 -> {
                setImageUrl(imgOwner3, customerModel?.userOwnerList?.get(0)?.pictureUrl ?: "")
                setImageUrl(imgOwner4, customerModel?.userOwnerList?.get(1)?.pictureUrl ?: "")
            }
            3 -> {
                setImageUrl(imgOwner2, customerModel?.userOwnerList?.get(0)?.pictureUrl ?: "")
                setImageUrl(imgOwner3, customerModel?.userOwnerList?.get(1)?.pictureUrl ?: "")
                setImageUrl(imgOwner4, customerModel?.userOwnerList?.get(2)?.pictureUrl ?: "")
            }
            else -> {
                setImageUrl(imgOwner1, customerModel?.userOwnerList?.get(0)?.pictureUrl ?: "")
                setImageUrl(imgOwner2, customerModel?.userOwnerList?.get(1)?.pictureUrl ?: "")
                setImageUrl(imgOwner3, customerModel?.userOwnerList?.get(2)?.pictureUrl ?: "")
                setImageUrl(imgOwner4, customerModel?.userOwnerList?.get(3)?.pictureUrl ?: "")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setVisibleUserOwner(userOwnerSize: Int) {
        // Unused slots are set INVISIBLE rather than GONE, so they keep their space and the used
        // pictures stay anchored at the right.
        when (userOwnerSize) {
            1 -> {
                imgOwner4.visibility = View.VISIBLE
                imgOwner3.visibility = View.INVISIBLE
                imgOwner2.visibility = View.INVISIBLE
                imgOwner1.visibility = View.INVISIBLE

                tvTextMore.visibility = View.INVISIBLE
                linAlpha.visibility = View.INVISIBLE
            }
            2 -> {
                imgOwner4.visibility = View.VISIBLE
                imgOwner3.visibility = View.VISIBLE
                imgOwner2.visibility = View.INVISIBLE
                imgOwner1.visibility = View.INVISIBLE

                tvTextMore.visibility = View.INVISIBLE
                linAlpha.visibility = View.INVISIBLE
            }
            3 -> {
                imgOwner4.visibility = View.VISIBLE
                imgOwner3.visibility = View.VISIBLE
                imgOwner2.visibility = View.VISIBLE
                imgOwner1.visibility = View.INVISIBLE

                tvTextMore.visibility = View.INVISIBLE
                linAlpha.visibility = View.INVISIBLE
            }
            4 -> {
                // relImgOwner4 and linOwner4Alpha become visible only for four or more owners. For
                // one to three owners they stay invisible from hideAllUserOwner.
                relImgOwner4.visibility = View.VISIBLE
                linOwner4Alpha.visibility = View.VISIBLE
                imgOwner4.visibility = View.VISIBLE
                imgOwner3.visibility = View.VISIBLE
                imgOwner2.visibility = View.VISIBLE
                imgOwner1.visibility = View.VISIBLE

                tvTextMore.visibility = View.INVISIBLE
                linAlpha.visibility = View.INVISIBLE
            }
            else -> {
                relImgOwner4.visibility = View.VISIBLE
                linOwner4Alpha.visibility = View.VISIBLE
                imgOwner4.visibility = View.VISIBLE
                imgOwner3.visibility = View.VISIBLE
                imgOwner2.visibility = View.VISIBLE
                imgOwner1.visibility = View.VISIBLE

                tvTextMore.visibility = View.VISIBLE
                // The count shows how many owners are not pictured. For example, 7 owners show
                // "+3".
                tvTextMore.text = "+" + customerModel?.userOwnerList?.size?.minus(4)
                linAlpha.visibility = View.VISIBLE
            }
        }
    }

    /**
     * linAlpha is not reset here, but every branch of setVisibleUserOwner sets it.
     */
    private fun hideAllUserOwner() {
        relImgOwner4.visibility = View.INVISIBLE
        linOwner4Alpha.visibility = View.INVISIBLE
        imgOwner4.visibility = View.INVISIBLE
        imgOwner3.visibility = View.INVISIBLE
        imgOwner2.visibility = View.INVISIBLE
        imgOwner1.visibility = View.INVISIBLE
        tvTextMore.visibility = View.INVISIBLE
    }

    private fun setImageUrl(view: ImageView, url: String?) {
        // A null url becomes an empty string before it reaches setCircleImage.
        setCircleImage(view.context, url ?: "", view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed whenever its view is destroyed, also after the state was saved.
        dismissAllowingStateLoss()
    }
}
