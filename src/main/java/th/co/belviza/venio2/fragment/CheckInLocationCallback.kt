/*
 * Receives location results through OnPassingDataBack<Location>, but every override has an empty
 * body, so failures, finishes and both customer-location outcomes, with their distance and address
 * values, are dropped without touching any state or UI.
 */
package th.co.belviza.venio2.fragment

import android.location.Location

import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel

class CheckInLocationCallback : OnPassingDataBack<Location> {
    override fun onFailed(item: Location?) {
        //nothing
    }

    override fun onFinished(item: Location?) {

    }

    override fun onFinishWithUpdateChoice(currentLocation: Location, diffDistance: Double, customer: CustomerModel, locationName: String, address: String, addressModel: AddressModel?) {

    }


    override fun onFinishAndUpdateLocation(currentLocation: Location, customer: CustomerModel, locationName: String, address: String, addressModel: AddressModel?) {

    }
}
