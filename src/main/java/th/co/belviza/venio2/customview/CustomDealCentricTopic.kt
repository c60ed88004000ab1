/*
 * A LinearLayout showing a group name and count, with a "see all" area that broadcasts the current
 * filter over the default EventBus. initial(model, idFilter) stores the model and filter id and
 * fills the name and count. Tapping "see all" then posts those stored values in a
 * CustomerCentricStatusBarEventBusModel. updateTopic refreshes only the count and its text size.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.eventbus.CustomerCentricStatusBarEventBusModel
import th.co.belviza.venio2.util.setTopicCustomerCentric

class CustomDealCentricTopic : LinearLayout {


    var idFilter: Int? = 0
    var models: GroupCountModel? = null

    /**
     * The lookups are lazy so they run only after initial(context) has inflated the layout;
     * setEvent is the first to touch linSeeAll.
     */
    private val textViewName: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tvCount: TextView by lazy { findViewById<TextView>(R.id.tv_count) }
    private val linSeeAll: LinearLayout by lazy { findViewById(R.id.lin_see_all) }

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)

    }

    private fun initial(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.inflate(R.layout.item_customer_centric_topic, this)
        setEvent()
    }

    private fun setEvent() {
        // Posts the current filter and model when "see all" is tapped
        linSeeAll.setOnClickListener {
            EventBus.getDefault().post(CustomerCentricStatusBarEventBusModel().apply {
                // A null filter is sent as 0.
                id = idFilter ?: 0
                model = models
            })
        }
    }

    /**
     * Must run before a "see all" tap for the posted event to carry this model and filter rather
     * than null and 0.
     */
    fun initial(model: GroupCountModel, idFilter: Int) {
        models = model
        this.idFilter = idFilter
        textViewName.text = setTopicCustomerCentric(model.name ?: "")
        tvCount.text = "${model.count ?: 0}"
    }

    fun updateTopic(model: GroupCountModel) {
        // Shrinks the text as the count gains digits: 250 has 3 digits and gets 10sp, and 1200 has
        // 4 and gets 9sp. Counts such as 42 or 12345 fall back to 14sp.
        when {
            (model.count ?: 0).toString().length == 3 -> {
                tvCount.textSize = 10f
            }

            (model.count ?: 0).toString().length == 4 -> {
                tvCount.textSize = 9f
            }

            else -> {
                tvCount.textSize = 14f
            }
        }
        tvCount.text = "${model.count ?: 0}"
    }
}
