/*
 * Holds the views of one call-history card as lateinit fields tagged with @BindView, so they are
 * filled by id from the item view when the holder is bound. Reading any field before that binding
 * throws UninitializedPropertyAccessException. The class has no behaviour of its own; adapters
 * read these fields to populate and wire the card.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CardCallHistoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @BindView(R.id.constraintLayoutCardCallHistory)
    lateinit var constraintLayoutCardCallHistory : ConstraintLayout

    @BindView(R.id.textViewContactName)
    lateinit var textViewContactName : TextView

    @BindView(R.id.textViewPhoneNumber)
    lateinit var textViewPhoneNumber : TextView

    @BindView(R.id.imageViewProfileCustomer)
    lateinit var imageViewProfileCustomer : ImageView

    @BindView(R.id.textViewTimeCallHistory)
    lateinit var textViewTimeCallHistory : TextView

    /**
     * This id and textViewCustomerName's come from th.co.velreria.empeo.R instead of this package's
     * R class.
     */
    @BindView(th.co.velreria.empeo.R.id.constraintLayoutViewButton)
    lateinit var constraintLayoutViewButton : ConstraintLayout

    /**
     * The add-conversation label's id comes from this package's R, even though the button
     * container above it does not.
     */
    @BindView(R.id.textViewButtonAddConversation)
    lateinit var textViewButtonAddConversation : TextView

    @BindView(th.co.velreria.empeo.R.id.textViewCustomerName)
    lateinit var textViewCustomerName : TextView


}
