/*
 * Inflates a card layout into this ConstraintLayout and exposes its child views as public nullable
 * properties, so callers fill in text, lists and icons directly. All lookups run once in the init
 * block, so the properties are ready when construction finishes, and a property stays null if the
 * layout has no view with that id.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

/**
 * The constructor takes a non-null AttributeSet and has no default values, so it cannot be called
 * with only a Context.
 */
class CustomCardOpportunity @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var constraintLayoutCardDeal: ConstraintLayout? = null
    var linearLayoutCardOpportunity: LinearLayout? = null
    var recyclerViewDealLabel: RecyclerView? = null
    var textViewDealName: TextView? = null
    var textViewCompanyName: TextView? = null
    var textViewTimeAgo: TextView? = null
    var recyclerViewDealType: RecyclerView? = null
    var imageViewIconQuotation: ImageView? = null
    var imageViewIconSaleOrder: ImageView? = null
    var textViewDateTime: TextView? = null
    var viewPointLevelFix: View? = null
    var viewPointLevel: View? = null
    var textViewAmount: TextView? = null

    init {
        // Inflating with this view as root and attachToRoot true returns the root itself, so each
        // findViewById below searches this view's own tree.
        val view =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_card_opportunity, this, true)
        constraintLayoutCardDeal = view.findViewById(R.id.constraintLayoutCardDeal)
        linearLayoutCardOpportunity = view.findViewById(R.id.linearLayoutCardOpportunity)
        recyclerViewDealLabel = view.findViewById(R.id.recyclerViewDealLabel)
        textViewDealName = view.findViewById(R.id.textViewDealName)
        textViewCompanyName = view.findViewById(R.id.textViewCompanyName)
        textViewTimeAgo = view.findViewById(R.id.textViewTimeAgo)
        recyclerViewDealType = view.findViewById(R.id.recyclerViewDealType)
        imageViewIconQuotation = view.findViewById(R.id.imageViewIconQuotation)
        imageViewIconSaleOrder = view.findViewById(R.id.imageViewIconSaleOrder)
        textViewDateTime = view.findViewById(R.id.textViewDateTime)
        viewPointLevelFix = view.findViewById(R.id.viewPointLevelFix)
        viewPointLevel = view.findViewById(R.id.viewPointLevel)
        textViewAmount = view.findViewById(R.id.textViewAmount)
    }
}
