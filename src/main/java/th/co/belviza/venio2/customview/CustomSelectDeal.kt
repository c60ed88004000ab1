/*
 * Switches between two rows of one layout. One is the select row, whose tap posts a SELECT_DEAL
 * event on the default EventBus; the other is the detail row that setDetail fills. dealModel holds
 * the chosen deal and is cleared with the texts whenever the deal is removed, so callers can read
 * it to tell whether a deal is linked.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Deal field of a quotation: an empty row that asks for a deal, or the chosen deal with a remove
 * button.
 */
class CustomSelectDeal(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Null after initData or removeDeal, and set only by setDetail.
     */
    var dealModel: DealModel? = null

    private val linSelectDeal: LinearLayout
    private val linDealDetail: LinearLayout
    private val tvSelectDeal: TextView
    private val tvDealName: TextView
    private val tvCustomerName: TextView
    private val tvDealValue: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_select_deal, this)
        linSelectDeal = findViewById(R.id.lin_select_deal)
        linDealDetail = findViewById(R.id.lin_deal_detail)
        tvSelectDeal = findViewById(R.id.tv_select_deal)
        tvDealName = findViewById(R.id.tv_deal_name)
        tvCustomerName = findViewById(R.id.tv_customer_name)
        tvDealValue = findViewById(R.id.tv_deal_value)
        linSelectDeal.setOnClickListener {
            EventBus.getDefault().post(QuotationEventBusModel(state = AppEnumerator.QuotationEventBusType.SELECT_DEAL.id))
        }
        // Removing returns to the empty row and drops dealModel.
        findViewById<ImageView>(R.id.imv_remove_deal).setOnClickListener { removeDeal(true) }
    }

    /**
     * Resets the field to its empty state, with the choose-deal prompt.
     */
    fun initData(context: Context) {
        tvSelectDeal.text = context.getString(R.string.choose_deal)
        removeDeal(true)
    }

    fun setDetail(deal: DealModel) {
        dealModel = deal
        tvDealName.text = deal.dealName
        tvCustomerName.text = deal.customerName
        tvDealValue.text = deal.dealValue.toStringDecimal(AppEnumerator.DecimalString.TWO_DIGIT_WITH_PREFIX.patterns)
        // The detail row is shown only after all three texts are set.
        setEmpty(false)
    }

    /**
     * Exactly one of the two rows is visible, and GONE removes the other from the layout.
     */
    fun setEmpty(isEmpty: Boolean) {
        linSelectDeal.visibility = if (isEmpty) View.VISIBLE else View.GONE
        linDealDetail.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Clears only the model and the texts; the row visibility is left to setEmpty.
     */
    fun clearData() {
        dealModel = null
        tvDealName.text = ""
        tvCustomerName.text = ""
        tvDealValue.text = ""
    }

    /** With false the linked deal cannot be removed. */
    fun canClickDeal(canClick: Boolean) {
        findViewById<ImageView>(R.id.imv_remove_deal).visibility = if (canClick) View.VISIBLE else View.GONE
    }

    /**
     * removeDeal(false) clears the data but keeps the detail row showing, with empty texts.
     */
    fun removeDeal(isEmpty: Boolean) {
        clearData()
        setEmpty(isEmpty)
    }
}
