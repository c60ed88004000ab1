/*
 * Adapts the argument list PlanDetailActivity uses to CheckInSaveCallable. Kotlin delegation
 * forwards call() to a CheckInSaveCallable built from the same values. The two location texts are
 * wrapped in Ref.ObjectRef holders, and the image map is copied into a HashMap<Any?, Any?>.
 */
package th.co.belviza.venio2.activity

import kotlin.jvm.internal.Ref
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import java.util.concurrent.Callable

/**
 * The check-in preparation step of PlanDetailActivity: CheckInSaveCallable with the geocoded
 * location texts and the image lists as the caller holds them.
 */
internal class CheckInServiceCallable(activity: PlanDetailActivity,
                                      model: ActivityModel,
                                      location: String?,
                                      locationName: String?,
                                      latitude: Double,
                                      longitude: Double,
                                      images: HashMap<AppEnumerator.ImageState, ArrayList<String>>,
                                      apiInterface: APIInterface,
                                      currentLatitude: Double,
                                      currentLongitude: Double) : Callable<Void?> by CheckInSaveCallable(
    activity, model, objectRef(location), objectRef(locationName), latitude, longitude,
    HashMap<Any?, Any?>(images), apiInterface, currentLatitude, currentLongitude)

/**
 * Wraps a value in Ref.ObjectRef, the mutable holder Kotlin uses for captured vars. The callee can
 * reassign element without touching the caller's own variables.
 */
internal fun <T> objectRef(value: T) = Ref.ObjectRef<T>().apply { element = value }
