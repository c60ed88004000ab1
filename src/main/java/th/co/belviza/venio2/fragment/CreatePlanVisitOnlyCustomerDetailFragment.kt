/*
 * Shows the visit-only plan form with the customer preset. The customer id, name, model and flag
 * come from the fragment arguments on first creation, or from saved state in onActivityCreated
 * after recreation, and onSaveInstanceState writes the same four keys back. initial fills the
 * customer field, lets the parent set up, then either uses the model it has or fetches it by id,
 * and in both cases setInitial sets the marker from the first address.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle

import androidx.core.content.ContextCompat

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PlaceModel

class CreatePlanVisitOnlyCustomerDetailFragment : PlanEventsVisitOnlyFragment() {
    /**
     * Stays -1 until read from a bundle, and getLong yields 0 when the key is absent.
     */
    private var customerId: Long = -1
    /**
     * Null until read from a bundle; only true greys the customer field and makes its clicks do
     * nothing, and null is saved as false.
     */
    private var isSetCustomerFieldClickable: Boolean? = null
    private var customerName: String? = null

    /**
     * Does nothing when there is no model or the address list is empty; otherwise the first
     * address becomes the place and the marker and location views are refreshed from it.
     */
    private fun setInitial(savedInstanceState: Bundle?) {
        customerModel?.addressList?.let { list ->
            if (list.any()) {
                place = PlaceModel.newInstance(customerModel?.addressList?.get(0))
                tvLocationName?.text = customerModel?.locationName

                setMarker()
                setViewAccordingToLocationPoint()
            }
        }

    }


    override fun initial(savedInstanceState: Bundle?) {
        // Arguments are read only on first creation; after recreation these fields were already
        // restored in onActivityCreated.
        if (savedInstanceState == null) {
            arguments?.let { bundle ->
                customerId = bundle.getLong("customerId")
                customerName = bundle.getString("customerName")
                customerModel = bundle.getParcelable("customerModel")
                isSetCustomerFieldClickable = bundle.getBoolean("isSetCustomerFieldClickable")

                edtCustomerName?.setText(customerName)

                // The preset customer is wrapped as a search item whose id is the customer id as
                // text, so 42 becomes "42".
                SearchListItem().apply {
                    id = this@CreatePlanVisitOnlyCustomerDetailFragment.customerId.toString()
                    text = this@CreatePlanVisitOnlyCustomerDetailFragment.customerName
                }.also { model ->
                    customerSearchItem = model
                }
            }
        }

        // Called after the fields and customer text are filled, so the parent setup runs with them
        // in place.
        super.initial(savedInstanceState)

        if (isSetCustomerFieldClickable == true) {
            edtCustomerName?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.space_gray)
            )

            // The customer field is fixed here, so clicks do nothing
            edtCustomerName?.setOnClickListener {

            }
        }

        if (customerModel == null) {
            APIClient.getClient(true).create(APIInterface::class.java)
                .getCustomer(customerId)
                .enqueue(object : Callback<CustomerModel?> {
                    override fun onResponse(call: Call<CustomerModel?>, response: Response<CustomerModel?>) {
                        // A response that is not successful leaves the model null and the UI
                        // untouched; only a network failure refreshes the customer UI.
                        if (response.isSuccessful) {
                            customerModel = response.body()
                            customerSelected = customerModel
                            updateCustomerUi()
                            customerModel?.addressList?.let { list ->
                                if (list.any()) {
                                    place = PlaceModel.newInstance(customerModel?.addressList?.get(0))

                                    setInitial(savedInstanceState)
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<CustomerModel?>, t: Throwable) {
                        updateCustomerUi()
                    }
                })
        } else {
            setInitial(savedInstanceState)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Fields are restored before delegating to super, so they are set before the parent's
        // activity-created handling runs.
        savedInstanceState?.let { bundle ->
            customerId = bundle.getLong("customerId")
            customerName = bundle.getString("customerName")
            customerModel = bundle.getParcelable("customerModel")
            isSetCustomerFieldClickable = bundle.getBoolean("isSetCustomerFieldClickable")
        }

        super.onActivityCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putLong("customerId", customerId)
        outState.putString("customerName", customerName)
        outState.putParcelable("customerModel", customerModel)
        outState.putBoolean("isSetCustomerFieldClickable", isSetCustomerFieldClickable == true)
    }
}
