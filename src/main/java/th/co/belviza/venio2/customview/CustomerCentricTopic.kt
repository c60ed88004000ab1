/*
 * Shows a topic title and its count. The constructors inflate the layout and wire the see-all tap.
 * initial(model, idFilter) stores the model and filter id and fills both texts, and a tap on
 * see-all posts those values on the default EventBus. updateTopic only refreshes the count and
 * shrinks its font for long numbers.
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

class CustomerCentricTopic : LinearLayout {

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    /**
     * Lookups run lazily on first access; setEvent runs right after inflation, so the views exist
     * by then.
     */
    private val textViewName by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tvCount by lazy { findViewById<TextView>(R.id.tv_count) }
    private val linSeeAll by lazy { findViewById<LinearLayout>(R.id.lin_see_all) }
    var models: GroupCountModel? = null
    var idFilter: Int? = 0

    private fun initial(context: Context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(
            R.layout.item_customer_centric_topic, this
        )
        setEvent()
    }

    private fun setEvent() {
        // The event is built when the tap happens, so it carries whatever the latest
        // initial(model, idFilter) call stored; before that call it carries a null model and id 0.
        linSeeAll.setOnClickListener {
            EventBus.getDefault().post(CustomerCentricStatusBarEventBusModel().apply {
                this.id = idFilter ?: 0
                this.model = models
            })
        }

    }

    /**
     * Public overload that binds data, separate from the private initial(context) used by the
     * constructors.
     */
    fun initial(model: GroupCountModel, idFilter: Int) {
        this.models = model
        this.idFilter = idFilter
        textViewName.text = setTopicCustomerCentric(model.name ?: "")
        tvCount.text = model.count?.let { "$it" } ?: "0"

    }

    fun updateTopic(model: GroupCountModel) {

        // The font size follows the length of the count's string, in sp: 123 has 3 characters and
        // gets 10, 1234 gets 9, and 7 or 12345 get 14; a null count becomes "null", which has four
        // characters, so it gets 9 while the text shows 0.
        if (model.count.toString().length == 3) {
            tvCount.textSize = 10.0f
        } else if (model.count.toString().length == 4) {
            tvCount.textSize = 9.0f
        } else {
            tvCount.textSize = 14.0f
        }
        tvCount.text = model.count?.let { "$it" } ?: "0"
    }
}
