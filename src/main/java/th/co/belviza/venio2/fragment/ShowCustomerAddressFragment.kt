/*
 * Shows a customer's address as labelled read-only rows and takes back an edited address from
 * another screen. The factories store the address, and optionally a picture string, in the
 * arguments bundle. onCreateView inflates the layout and binds the rows; onActivityCreated then
 * gets the activity-scoped view model and calls initial, which reads the arguments, fills the rows
 * and wires the action icon. An OK result with request code 1509 replaces the address in the field
 * and the arguments, pushes it to the shared view model and redraws the rows.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.customview.CustomDetailView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.util.invokeToShareFragment
import th.co.belviza.venio2.viewmodel.ShareActivityEventViewModel

class ShowCustomerAddressFragment : Fragment() {

    /**
     * Assigned only in onActivityCreated, and only when the fragment has an activity; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var shareEventViewModel: ShareActivityEventViewModel
    private lateinit var shareActivityEventViewModel: ShareActivityEventViewModel

    private var ctlAddressInformation: CustomTopicLabelView? = null
    private var cdvLocationTitle: CustomDetailView? = null
    private var cdvLocationName: CustomDetailView? = null
    private var cdvFullLocation: CustomDetailView? = null
    private var cdvAddress1: CustomDetailView? = null
    private var cdvAddress2: CustomDetailView? = null
    private var cdvProvince: CustomDetailView? = null
    private var cdvZipCode: CustomDetailView? = null
    /**
     * The address being shown; while it is null every row shows "-".
     */
    private var addressModel: AddressModel? = null
    private var picture: String? = null

    companion object {
        /**
         * Puts no "picture" key, so initial reads picture as null.
         */
        fun newInstance(addressModel: AddressModel): ShowCustomerAddressFragment =
            ShowCustomerAddressFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("addressModel", addressModel)
                }
            }

        /**
         * Both values may be null; a null address is stored under the key and read back as null.
         */
        fun newInstance(addressModel: AddressModel?, picture: String?): ShowCustomerAddressFragment =
            ShowCustomerAddressFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("addressModel", addressModel)
                    putString("picture", picture)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_edit_customer_address, container, false)
        bindView(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Scoping the model to the activity lets other fragments of the same activity share
            // this instance and its address updates.
            shareEventViewModel = ViewModelProviders.of(it)[ShareActivityEventViewModel::class.java]
        }
        // onCreateView has already run by now, so the row views bound in bindView exist when
        // initial fills them.
        initial(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Result of editing the address
                1509 -> {
                    // A missing intent or extra sets addressModel to null: the rows then show "-"
                    // and the view model is not updated.
                    addressModel = data?.getParcelableExtra("addressModel")
                    // initial reads the address from the arguments, so writing it back makes a
                    // recreated fragment show the edited address.
                    arguments?.putParcelable("addressModel", addressModel)
                    addressModel?.let {
                        shareEventViewModel.updateAddress(it)
                    }
                    setAddressModelToView()
                }
            }
        }
    }

    private fun bindView(view: View) {
        ctlAddressInformation = view.findViewById(R.id.ctl_address_information)
        ctlAddressInformation?.tvTopicLabel?.setText(R.string.Address_Information)
        cdvLocationTitle = view.findViewById(R.id.cdv_location_title)
        cdvLocationName = view.findViewById(R.id.cdv_location_name)
        cdvFullLocation = view.findViewById(R.id.cdv_full_location)
        cdvAddress1 = view.findViewById(R.id.cdv_address_1)
        cdvAddress2 = view.findViewById(R.id.cdv_address_2)
        cdvProvince = view.findViewById(R.id.cdv_province)
        cdvZipCode = view.findViewById(R.id.cdv_zipcode)
    }

    private fun setAddressModelToView() {
        // A null field falls back to "-" before the template turns it into a String, so a null
        // zipCode shows "-" in the zip code row.
        cdvLocationTitle?.initialize(R.string.Location_Title, "${addressModel?.branch ?: "-"}")
        cdvLocationName?.initialize(R.string.Location_Name, "${addressModel?.locationName ?: "-"}")
        cdvFullLocation?.initialize(R.string.Full_Location, "${addressModel?.location ?: "-"}")
        cdvAddress1?.initialize(R.string.Address, "${addressModel?.addressPart1 ?: "-"}")
        cdvAddress2?.initialize(R.string.Address_2, "${addressModel?.addressPart2 ?: "-"}")
        cdvProvince?.initialize(R.string.Province, "${addressModel?.province ?: "-"}")
        cdvZipCode?.initialize(R.string.Zipcode, "${addressModel?.zipCode ?: "-"}")
    }

    private fun initial(savedInstanceState: Bundle?) {
        addressModel = arguments?.getParcelable("addressModel")
        picture = arguments?.getString("picture")

        // Without an address every field shows "-" and the action icon still opens the edit screen.
        setAddressModelToView()

        arguments?.apply {
            addressModel = getParcelable("addressModel")
        }

        // The listener reads addressModel when tapped, so after an edit result it passes the
        // updated address, not the one from creation.
        ctlAddressInformation?.imvAction?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Sends the edit-place fragment id together with the current address and picture.
                this@ShowCustomerAddressFragment.invokeToShareFragment(
                    ShareFragmentShowDetailActivity.FragmentReplace.EDIT_PLACE_INFO.id,
                    addressModel, null, picture, null
                )
            }
        })
    }
}
