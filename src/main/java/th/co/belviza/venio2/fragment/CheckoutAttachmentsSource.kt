/*
 * RxJava function that discards the attachment list it receives and returns the Observable of
 * Retrofit activity responses supplied at construction. Any list, including an empty one, yields
 * that same source instance.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import retrofit2.Response

import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AttachmentModel

internal class CheckoutAttachmentsSource<T, R>(
    private val observable: Observable<Response<ActivityModel>>
) : Function<ArrayList<AttachmentModel>, ObservableSource<out Response<ActivityModel>>> {
    override fun apply(it: ArrayList<AttachmentModel>) = observable
}
