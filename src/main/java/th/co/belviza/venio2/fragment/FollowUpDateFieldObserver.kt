/*
 * Copies each non-null Date it observes into the view model's followUpDateField; null emissions
 * leave the field as it was.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import java.util.Date
import th.co.belviza.venio2.viewmodel.AddConversationViewModel

class FollowUpDateFieldObserver internal constructor(private val model: AddConversationViewModel)
    : Observer<Date> {
    override fun onChanged(value: Date?) {
        if(value != null) {
            model.followUpDateField.set(value)
        }
    }
}
