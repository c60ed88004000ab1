/*
 * Holds the views of one expense row and routes three kinds of input to listeners that the adapter
 * assigns after construction. A tap or long press on the row goes to the item listeners. A tap on
 * the profile picture goes to the profile listener, or to the item click listener when no profile
 * listener is set. Every callback passes the holder's adapter position at the moment of the event,
 * not a position stored at bind time.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick

/**
 * The view fields are public and nullable, and each one stays null if the inflated layout has no
 * view with the matching id.
 */
class ExpenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    var tvCurrency: TextView? = null
    var imvProfilePicture: ImageView? = null
    var tvName: TextView? = null
    var tvLastName: TextView? = null
    var tvDateExpense: TextView? = null
    var tvKeyDetailActivity: TextView? = null
    var tvStatusName: TextView? = null
    var tvTotalAmount: TextView? = null
    var tvRejectReason: TextView? = null
    var imvCheckState: ImageView? = null
    var imvHasAttachFile: ImageView? = null
    var fbImageContainer: FlexboxLayout? = null
    var linSpace: LinearLayout? = null

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var onItemRecyclerLongClick: OnItemRecyclerLongClick? = null
    var onImageProfileClick: OnTodoImageProfileClick? = null

    init {
        tvCurrency = itemView.findViewById(R.id.tv_static_currency)
        imvProfilePicture = itemView.findViewById(th.co.belviza.venio2.R.id.imvProfilePicture)
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tvName)
        tvLastName = itemView.findViewById(R.id.tv_lastname)
        tvDateExpense = itemView.findViewById(R.id.tvDateExpense)
        tvKeyDetailActivity = itemView.findViewById(R.id.tvKeyDetailActivity)
        tvStatusName = itemView.findViewById(th.co.belviza.venio2.R.id.tvStatusName)
        tvTotalAmount = itemView.findViewById(th.co.belviza.venio2.R.id.tvTotalAmount)
        tvRejectReason = itemView.findViewById(th.co.velreria.empeo.R.id.tv_reject_reason)
        imvCheckState = itemView.findViewById(th.co.belviza.venio2.R.id.imvCheckState)
        imvHasAttachFile = itemView.findViewById(th.co.belviza.venio2.R.id.imvHasAttachFile)
        fbImageContainer = itemView.findViewById(th.co.belviza.venio2.R.id.fbImageContainer)
        linSpace = itemView.findViewById(R.id.linSpace)

        // Profile picture taps get their own listener so they can be told apart from row taps.
        // Because of the fallback, the picture behaves like the rest of the row when no profile
        // listener is set.
        imvProfilePicture?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onImageProfileClick != null) {
                    onImageProfileClick?.onTodoImageProfileClick(v, adapterPosition)
                } else {
                    onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
                }
            }
        })

        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    /**
     * A plain row tap is forwarded only when an item listener is set, and otherwise it is ignored.
     */
    override fun onClick(v: View?) {
        if (onItemRecyclerClick != null) {
            onItemRecyclerClick!!.onItemRecyclerClick(v, adapterPosition)
        }
    }

    /**
     * Returns true even when no listener is set, so the long press is always consumed and no click
     * follows it.
     */
    override fun onLongClick(v: View?): Boolean {
        if (onItemRecyclerLongClick != null) {
            onItemRecyclerLongClick!!.onItemRecyclerLongClick(v, adapterPosition)
        }
        return true
    }

    companion object {

    }
}
