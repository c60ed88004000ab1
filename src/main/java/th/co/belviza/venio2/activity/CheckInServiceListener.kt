/*
 * Carries all check-in state and, once the preceding async work finishes, uploads the model.
 * onFinished posts the model through apiInterface.rxCheckInPlan on the IO scheduler. The result is
 * delivered on the main thread to CheckInPlanConsumer or CheckInErrorConsumer, and both read this
 * object's fields. The secondary constructor passes the location strings through objectRef and
 * copies the typed image map into an untyped HashMap to match the primary constructor.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.AsyncListener
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel

class CheckInServiceListener(val activity: PlanDetailActivity,
                             val model: ActivityModel,
                             val locationRef: Ref.ObjectRef<*>,
                             val locationNameRef: Ref.ObjectRef<*>,
                             val latitude: Double,
                             val longitude: Double,
                             images: HashMap<Any?, Any?>,
                             val apiInterface: APIInterface,
                             val currentLatitude: Double,
                             val currentLongitude: Double) : AsyncListener {

    constructor(activity: PlanDetailActivity, model: ActivityModel, location: String?, locationName: String?,
                latitude: Double, longitude: Double, images: HashMap<AppEnumerator.ImageState, ArrayList<String>>,
                apiInterface: APIInterface, currentLatitude: Double, currentLongitude: Double) :
            this(activity, model, objectRef(location), objectRef(locationName), latitude, longitude,
                HashMap<Any?, Any?>(images), apiInterface, currentLatitude, currentLongitude)

    /**
     * Lint's missing-permission warning is suppressed here; the fine location permission is
     * checked later, in CheckInPlanConsumer, before the place lookup.
     */
    @SuppressLint("MissingPermission")
    override fun onFinished(obj: Any) {
        apiInterface.rxCheckInPlan(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckInPlanConsumer(this), CheckInErrorConsumer(this))

    }

}
