package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import th.co.belviza.venio2.model.TopicInterestModel

/**
 * A single shared observer for topic interest lists whose onChanged leaves the list it receives
 * unused.
 */
object TopicInterestObserver :
    Observer<ArrayList<TopicInterestModel>> {
    override fun onChanged(t: ArrayList<TopicInterestModel>?) {
    }

}
