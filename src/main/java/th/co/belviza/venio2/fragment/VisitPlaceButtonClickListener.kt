/*
 * Handles the two buttons of the save-input sheet shown for a picked Google Place. The left button
 * saves the place as a new address of the map fragment's current customer through
 * rxAddLocationCustomer. On success it closes the sheet and the progress dialog, reloads the
 * customer in the background, and sets the place as pointB with a marker. The right button sets
 * the place as visitPlace and pointB without saving anything. Every Rx subscription goes into
 * mapFragment.listOfDispose, so the fragment can dispose of them together.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import retrofit2.Response

import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PlaceModel

internal class VisitPlaceButtonClickListener(private val bottomSheet: SaveInputBottomSheetDialogFragment, private val place: Place, private val mapFragment: MapViewLocationFragment, index: Int, private val intent: Intent?) : OnButtonClickListener<PlaceModel> {

    @SuppressLint("CheckResult")
    override fun onLeftButtonClicked(obj: PlaceModel?) {

        // The button's PlaceModel supplies only the branch label, which the edit text shows at
        // once, before the save request runs.
        val branch = obj?.locationTopicName
        mapFragment.edtVisitPoint?.setText(branch)
        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)
        val addressModel = AddressModel()
        addressModel.placeId = place.id
        addressModel.location = "${place.address}"
        addressModel.locationName = "${place.name}"
        addressModel.branch = branch
        addressModel.latitude = place.latLng?.latitude
        addressModel.longitude = place.latLng?.longitude
        // userInfo.userId and customer.customerId are forced non-null, so calling this without a
        // logged-in user or a selected customer throws before any request is made.
        addressModel.createdByUserId = AppStorage.userInfo.userId!!
        addressModel.isActive = true
        addressModel.dateCreated = Calendar.getInstance().time
        // The progress dialog is dismissed only in the success branch below; failures go to
        // HttpErrorConsumer.
        mapFragment.dialogProgress?.show()
        val d =
            apii.rxAddLocationCustomer(mapFragment.customer?.customerId!!, addressModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    bottomSheet.dismiss()
                    mapFragment.dialogProgress?.dismiss()
                    val disposable =
                        Observable.fromCallable<Response<CustomerModel>> {
                            // This blocking Retrofit call runs inside fromCallable on the io
                            // scheduler, and the refreshed customer replaces mapFragment.customer
                            // on the main thread only when the response is successful.
                            APIClient.getClient(true).create(APIInterface::class.java)
                                .getCustomer(mapFragment.customer?.customerId!!)
                                .execute()
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                if (response.isSuccessful) {
                                    mapFragment.customer = response.body()
                                }
                            }, HttpErrorConsumer)
                    mapFragment.listOfDispose.add(disposable)
                    mapFragment.pointB = PlaceModel().apply {
                        id = addressModel.placeId
                        address = addressModel.location
                        name = addressModel.locationName
                        // A place without latLng throws here.
                        latLng = LatLng(addressModel.latitude!!, addressModel.longitude!!)
                    }
                    mapFragment.setMarkerAfterSetPoint()
                }, HttpErrorConsumer)
        mapFragment.listOfDispose.add(d)
    }


    override fun onRightButtonClicked(obj: PlaceModel?) {
        mapFragment.visitPlace = place
        mapFragment.pointB = PlaceModel().copyValue(place)
        mapFragment.edtVisitPoint?.setText(mapFragment.pointB?.name)
        bottomSheet.dismiss()
        mapFragment.setMarkerAfterSetPoint()
    }
}
