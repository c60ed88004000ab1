/*
 * Hosts one fragment in a toolbar screen, picked by the int extra fragmentReplaceId, and sets the
 * toolbar title and right button to match that fragment. Intent extras supply the address, place,
 * customer, picture, customerId and enableBroadcast values. The address held here can later be
 * replaced by the shared view model's passingAddress or by the result of a nested edit screen. The
 * right button either opens the edit mode or confirms removal. Removal, back and nested results
 * all finish with RESULT_OK, so the caller reads the outcome from the extras.
 */
package th.co.belviza.venio2.activity.sharefragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.akexorcist.localizationactivity.ui.LocalizationActivity

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.ActivityForCaseFragment
import th.co.belviza.venio2.fragment.ActivityForDealFragment
import th.co.belviza.venio2.fragment.ActivityForExpenseFragment
import th.co.belviza.venio2.fragment.CreateAddressFragment
import th.co.belviza.venio2.fragment.EditAddressFragment
import th.co.belviza.venio2.fragment.ShowCustomerAddressFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.receiver.UpdateCustomerBroadcastReceiver
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.invokeToShareFragment
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.viewmodel.ShareActivityEventViewModel

class ShareFragmentShowDetailActivity : LocalizationActivity(), ToolbarClickListener {

    /**
     * The ids are compared with the fragmentReplaceId extra, and EDIT_PLACE_INFO's id is also the
     * request code onActivityResult accepts.
     */
    enum class FragmentReplace(val id: Int) {
        ADDRESS_INFO(1),
        CREATE_PLACE_INFO(2),
        EDIT_PLACE_INFO(3),
        ACTIVITY_FOR_EXPENSE(4),
        ACTIVITY_FOR_CASE(5),
        ACTIVITY_FOR_DEAL(6)
    }

    private var ctvToolbar:CustomToolbar? = null
    private var flContainer: FrameLayout? = null

    private var addressModel:AddressModel? = null
    private var placeModel:PlaceModel? = null
    private var customer:vwCustomerModel? = null

    /**
     * When true, a confirmed removal also sends the "venio.update_customer" broadcast; it defaults
     * to true if the extra is absent.
     */
    private var enableBroadcast:Boolean = true
    /**
     * Falls back to ADDRESS_INFO when the intent carries no fragmentReplaceId.
     */
    private var fragmentReplaceId = FragmentReplace.ADDRESS_INFO.id
    private var picture:String? = null

    lateinit var eventViewModel:ShareActivityEventViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_fragment_show_detail)
        eventViewModel = ViewModelProviders.of(this).get(ShareActivityEventViewModel::class.java)
        // LiveData delivers to an observer only once the activity is started, so any value the
        // view model holds replaces the intent's addressModel, which initial sets during onCreate.
        eventViewModel.passingAddress.observe(this, Observer { addressModel = it })
        bindView()
        initial(savedInstanceState)
    }

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_share_toolbar)
        flContainer = findViewById(R.id.clContainer)
    }

    /**
     * A mode whose model extra is null still sets up the toolbar but shows no fragment; for
     * example, ADDRESS_INFO without addressModel leaves the container empty.
     */
    private fun initial(savedInstanceState: Bundle?) {
        ctvToolbar?.setImageOnToolbarClickListener(this)
        ctvToolbar?.setToolbarClickListener(this)
        addressModel = intent.getParcelableExtra("addressModel")
        placeModel = intent.getParcelableExtra("placeModel")
        fragmentReplaceId = intent.getIntExtra("fragmentReplaceId", FragmentReplace.ADDRESS_INFO.id)
        picture = intent.getStringExtra("picture")
        enableBroadcast = intent.getBooleanExtra("enableBroadcast", true)
        customer = intent.getParcelableExtra("vwCustomer")
        // Defaults to 0 when absent and is read only by the deal branch.
        val customerId = intent.getLongExtra("customerId", 0L)

        if (fragmentReplaceId == FragmentReplace.ADDRESS_INFO.id) {
            // Uses the customer's name as the title, or the generic address title when the
            // customer or its name is null.
            ctvToolbar?.initialize()?.setTextTitle(customer?.customerName?: getString(R.string.toolbar_address_info))
                    ?.setRightButton(R.drawable.ic_edit_white_24dp)
            addressModel?.let {
                callReplaceFragment(ShowCustomerAddressFragment.newInstance(it, picture))
            }
        } else if (fragmentReplaceId == FragmentReplace.CREATE_PLACE_INFO.id) {
            ctvToolbar?.initialize()?.setTextTitle(R.string.toolbar_create_address)
                    ?.setRightButton(R.drawable.ic_icon_bin_white)
            placeModel?.let {
                callReplaceFragment(CreateAddressFragment.newInstance(it, picture))
            }
        } else if (fragmentReplaceId == FragmentReplace.EDIT_PLACE_INFO.id) {
            ctvToolbar?.initialize()?.setTextTitle(R.string.toolbar_edit_address)
                    ?.setRightButton(R.drawable.ic_icon_bin_white)
            addressModel?.let {
                callReplaceFragment(EditAddressFragment.newInstance(it, picture))
            }
        } else if (fragmentReplaceId == FragmentReplace.ACTIVITY_FOR_EXPENSE.id) {
            ctvToolbar?.initialize()?.setTextTitle(getString(R.string.toolbar_Activity_List))
            callReplaceFragment(ActivityForExpenseFragment.newInstance())
        } else if (fragmentReplaceId == FragmentReplace.ACTIVITY_FOR_CASE.id) {
            ctvToolbar?.initialize()?.setTextTitle("Activity Case")
            callReplaceFragment(ActivityForCaseFragment.newInstance())
        } else if (fragmentReplaceId == FragmentReplace.ACTIVITY_FOR_DEAL.id) {
            ctvToolbar?.initialize()?.setTextTitle(getString(R.string.txt_choose_activity))
            callReplaceFragment(ActivityForDealFragment.newInstance(customerId))
        }

        // This check runs after every branch, so without edit permission the right button is
        // hidden in every mode, including the bin button in the create and edit modes.
        if(!UserPermissionUtil.instance.hasPermissionEditCustomer()) {
            ctvToolbar?.setRightButtonHide(true)
        }
    }

    /**
     * Uses replace rather than add, so onActivityResult can swap in a fresh fragment without
     * stacking views.
     */
    private fun callReplaceFragment(fragment: Fragment) {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.flContainer, fragment)
                .commit()
    }

    /**
     * If the toolbar is null, both branch values are null and never equal the Int view.id, so the
     * click is ignored.
     */
    override fun onLHSClickListener(view: View) {
        when (view.id) {
            ctvToolbar?.getBackId() -> onBackPressed()
            ctvToolbar?.getRightImageId()-> {
                // Only the address-info mode treats the right button as edit; any other mode shows
                // the removal dialog.
                if(fragmentReplaceId == FragmentReplace.ADDRESS_INFO.id) {
                    invokeToShareFragment(FragmentReplace.EDIT_PLACE_INFO.id,
                            addressModel, null, picture, null, true)
                } else {
                    // Confirm removal, notify listeners and hand the removed address back
                    MaterialDialogHelper.getInstance()
                            .dialogDecisionBuilder(this,
                            R.string.empty,
                            R.string.dialog_confirm_remove_address,
                            R.string.dialog_delete_button,
                            R.string.dialog_cancel_button)
                    .onPositive { dialog, _ ->
                        if (enableBroadcast) {
                            // IS_UPDATE false marks this broadcast as a removal, not an update, of
                            // the attached address.
                            val intent = Intent("venio.update_customer").apply {
                                putExtra(UpdateCustomerBroadcastReceiver.KEY.ADDRESS_MODEL.value,
                                        addressModel)
                                putExtra(UpdateCustomerBroadcastReceiver.KEY.IS_UPDATE.value,
                                        false)
                            }
                            sendBroadcast(intent)
                        }
                        // The caller finds the removed address under "removeAddressModel", the
                        // same key that onActivityResult reads from a nested screen.
                        Intent().apply {
                            putExtra("removeAddressModel", addressModel)
                        }.let {
                            setResult(Activity.RESULT_OK, it)
                            finish()
                        }
                        // Called after finish(), so the dialog is closed before the activity is
                        // torn down.
                        dialog.dismiss()
                    }
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                    }
                    .buildFontSize()
                    .show()
                }
            }
        }
    }

    /**
     * Handles the nested edit screen's result. A removal closes this screen too, while an updated
     * address is kept and shown again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FragmentReplace.EDIT_PLACE_INFO.id && resultCode == Activity.RESULT_OK) {
            val passingAddress = data?.getParcelableExtra<AddressModel>("addressModel")
            val removeAddressModel = data?.getParcelableExtra<AddressModel>("removeAddressModel")
            if (removeAddressModel != null) {
                // Finishes with an intent that has no extras, so the caller gets RESULT_OK with no
                // address attached.
                Intent().let {
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            } else if (passingAddress != null) {
                addressModel = passingAddress
                // The picture is not passed here, so the refreshed fragment is built from the
                // address alone.
                callReplaceFragment(ShowCustomerAddressFragment.newInstance(passingAddress))
            }
        }
    }

    /**
     * Back always reports RESULT_OK with the current address, which may be null or may have been
     * replaced by an edit or by the view model.
     */
    override fun onBackPressed() {
        Intent().apply {
            putExtra("addressModel", addressModel)
        }.let {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }
}
