/*
 * Holds the follow-up view's visibility flag, which starts hidden, and turns clicks on the
 * next-action date into one-shot events for the screen to observe.
 */
package th.co.belviza.venio2.viewmodel.fragment

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import th.co.belviza.venio2.viewmodel.SingleLiveEvent

class EditDealViewModel(context: Application) : AndroidViewModel(context) {

    var isVisibleViewFollowup = ObservableField<Boolean>(false)
    var onNextActionDateClick = SingleLiveEvent<Void>()

    fun onNextActionClicked(view: View?) {
        onNextActionDateClick.call()
    }

}
