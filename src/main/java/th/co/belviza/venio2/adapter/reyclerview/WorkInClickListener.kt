/*
 * Click listener that posts its WorkInItem to the default EventBus in a new
 * MyTabWorkinEventBusModel on every click, ignoring the view.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.adapter.model.WorkInItem
import th.co.belviza.venio2.model.eventbus.MyTabWorkinEventBusModel

class WorkInClickListener(private val item: WorkInItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventBus.getDefault().post(MyTabWorkinEventBusModel().apply {
            model = item
        })
    }
}
