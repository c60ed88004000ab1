/*
 * Gathers many optional callbacks that pass data, navigation, check-in and check-out, button,
 * dialog and location results back to a caller. Every method has an empty default body, so
 * implementers override only the ones they use. Most methods are typed by T, while some take Any,
 * fixed model types, coordinates or Location data. onCallback is overloaded by its arguments
 * (item; position and item; child and root positions and item; key and value), as is onFinished,
 * so the argument list picks the body that runs.
 */
package th.co.belviza.venio2.listener

import android.location.Location
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealModel

interface OnPassingDataBack <T> {
    fun onFinished(item : T?) {}
    fun onNavigationCallback(lat: Double, lng: Double) {}
    fun onCallback(item : T) {}
    fun onCallback(position : Int, item : T) {}
    fun onCallback(positionChild : Int, positionRoot : Int, item : T) {}
    fun onReminderCallback(model: T) {}
    fun onCallBackInputStyleHintOverItem(obj: InputStyleHintOverItem) {}
    fun onButtonLeftClick(obj : T?) {}
    fun onButtonRightClick(obj : T?) {}
    fun onCheckinCallback(model : T) {}
    fun onFinished() {}
    fun onNavigationUpcoming() {}
    fun onNavigationOverdue() {}
    fun onCheckInCallback(item: T) {}
    fun onCheckOutCallback(item: T) {}
    fun onCustomerDetailCallback(model: T) {}
    fun onFailed(item: T?) {}
    fun onCallbackClick(state: Int) {}
    fun onBottomButtonClick(item: T) {}
    fun onTopButtonClick(item: T) {}
    fun onSpinnerCallBackClicked() {}
    fun onDismiss() {}
    fun onCallback(key: String, value: String) {}
    fun onDetailCallback(item : T) {}
    fun onFinishWithUpdateChoice(currentLocation: Location, diffDistance: Double, customer: CustomerModel, locationName: String, address: String, addressModel: AddressModel?) {}
	fun onCallBackDealModel(obj : DealModel) {}
    fun onAcceptCallback(item : Any) {}
    fun onDeclineCallback(item : Any) {}
    /**
     * item defaults to null, so onRefreshData() can be called with no argument.
     */
    fun onRefreshData(item: Any? = null) {}
    fun onChooseLocation() {}
    fun onFinishedWithoutData() {}
    fun onFinishAndUpdateLocation(currentLocation: Location, customer: CustomerModel, locationName: String, address: String, addressModel: AddressModel?) {}
    fun onCallBackEventClicked(event : Int, model : Any) {}
    fun onLookUpMemberInfo(item: T) {}
}
