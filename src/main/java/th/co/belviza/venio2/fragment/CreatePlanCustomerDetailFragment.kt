/*
 * CreatePlanCustomerDetailFragment is a plan-event screen locked to one customer. On first
 * creation it reads the customer id, name, optional parceled model and a lock flag from arguments;
 * after recreation onActivityCreated restores them from saved state. It then prefills the customer
 * field. If no model was passed, it fetches one by id through Retrofit and, on success, sets the
 * destination from the customer's location and the start place from the user's stored location.
 * onSaveInstanceState writes the keys that onActivityCreated reads back.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PlaceModel

class CreatePlanCustomerDetailFragment : PlanEventsFragment() {
    /**
     * -1 marks "no id", but Bundle.getLong returns 0 for a missing key, so absent arguments give
     * 0, not -1.
     */
    private var customerId: Long = -1L
    private var customerName: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Null until read; only true locks the customer field, and Bundle.getBoolean yields false when
     * the key is absent.
     */
    private var isSetCustomerFieldClickable: Boolean? = null

    private fun setInitial(savedInstanceState: Bundle?) {
        // Runs only when both coordinates are non-null, so the 0.0 fallbacks below never apply
        // here.
        if (customerModel?.latitude != null && customerModel?.longitude != null) {
            val customerPlace = PlaceModel()
            customerPlace.latLng = LatLng(
                customerModel!!.latitude ?: 0.0,
                customerModel!!.longitude ?: 0.0
            )
            customerPlace.address = customerModel?.location
            customerPlace.name = customerModel?.locationName
            place = customerPlace
            tvPlaceName?.text = customerModel?.locationName
            setViewAccordingToLocationPoint()
        }
    }

    override fun initDefaultStartPlace() {
        // Without stored user coordinates it returns early, leaving startPlace, the destination
        // and the route untouched.
        if (AppStorage.userInfo.latitude == null || AppStorage.userInfo.longitude == null) {
            return
        }
        tvDefaultPlaceName?.text = AppStorage.userInfo.locationName
        startPlace = PlaceModel().also {
            it.latLng = LatLng(
                AppStorage.userInfo.latitude ?: 0.0,
                AppStorage.userInfo.longitude ?: 0.0
            )
            it.name = AppStorage.userInfo.locationName
            it.address = AppStorage.userInfo.location
            it.id = AppStorage.userInfo.placeId
        }

        if (customerSelected != null) {
            // The first address becomes the destination, labelled with its name or, if that is
            // null, its address.
            if (!customerSelected?.addressList.isNullOrEmpty()) {
                val selectedAddress = customerSelected?.addressList?.first()
                place = PlaceModel.newInstance(selectedAddress)
                val text = place?.name ?: place?.address
                tvPlaceName?.text = text
            }
        }
        // Runs even when no customer is selected, using whatever place already holds.
        updatePlanRoute(startPlace, place, selectedDate)
    }

    override fun initial(savedInstanceState: Bundle?) {
        // Arguments are read only on first creation; on recreation the fields were already
        // restored in onActivityCreated.
        if (savedInstanceState == null) {
            arguments?.let {
                customerId = it.getLong("customerId")
                customerName = it.getString("customerName")
                customerModel = it.getParcelable("customerModel")
                isSetCustomerFieldClickable = it.getBoolean("isSetCustomerFieldClickable")

                etCustomer?.setText(customerName)
                val customerSL = SearchListItem()
                customerSL.id = customerId.toString()
                customerSL.text = customerName
                selectedCustomer = customerSL
            }
        }

        super.initial(savedInstanceState)
        // setOnClickListener replaces any listener set earlier on etCustomer, including one set in
        // super.initial, which is why this runs after it.
        if(isSetCustomerFieldClickable == true) {
            etCustomer?.setTextColor(ContextCompat.getColor(requireContext(), R.color.space_gray))
            // Consume clicks so the customer cannot be changed
            etCustomer?.setOnClickListener {  }
        }

        // The progress indicator is dismissed on success, error and failure alike; a
        // non-successful response leaves customerModel null and skips setInitial.
        if (customerModel == null) {
            val client = APIClient.getClient(true).create(APIInterface::class.java)

            val call = client.getCustomer(customerId)

            call.enqueue(object : Callback<CustomerModel?> {
                override fun onResponse(call: Call<CustomerModel?>, response: Response<CustomerModel?>) {
                    if (response.isSuccessful) {
                        customerModel = response.body()
                        // Sharing the fetched model with customerSelected lets
                        // initDefaultStartPlace take its first address as the destination.
                        customerSelected = customerModel

                        setInitial(savedInstanceState)
                        initDefaultStartPlace()
                    }
                    dismissProgress()
                }

                override fun onFailure(call: Call<CustomerModel?>, t: Throwable) {
                    dismissProgress()
                }
            })
        } else {
            setInitial(savedInstanceState)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Restored before super so the parent's setup during onActivityCreated sees these values;
        // missing coordinates default to -1.0.
        savedInstanceState?.let {
            customerId = it.getLong("customerId")
            customerName = it.getString("customerName")
            latitude = it.getDouble("latitude", -1.0)
            longitude = it.getDouble("longitude", -1.0)
            customerModel = it.getParcelable("customerModel")
            isSetCustomerFieldClickable = it.getBoolean("isSetCustomerFieldClickable")
        }

        super.onActivityCreated(savedInstanceState)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("customerId", customerId)
        outState.putString("customerName", customerName)
        outState.putParcelable("customerModel", customerModel)
        // A null flag is saved as false, so after recreation it is false instead of null.
        outState.putBoolean("isSetCustomerFieldClickable", isSetCustomerFieldClickable == true)
    }
}
