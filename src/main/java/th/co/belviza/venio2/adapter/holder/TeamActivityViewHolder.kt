/*
 * Holds the views of one team-activity row and forwards taps on the row and on its profile picture
 * to optional listeners, passing the holder's current adapter position. The init block looks up
 * every child view once and then wires the click handlers. The three listener properties are meant
 * to be assigned afterwards, and a tap whose listener is still null does nothing. A tap on the
 * picture reaches at most one listener, while a long press always reports itself as consumed.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick

/**
 * The view parameter is nullable but is forced with !!, so passing null throws
 * NullPointerException before any lookup runs.
 */
class TeamActivityViewHolder( itemView: View?) : RecyclerView.ViewHolder(itemView!!) , View.OnClickListener, View.OnLongClickListener {

    var onImageProfileClick: OnTodoImageProfileClick? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var onItemRecyclerLongClick: OnItemRecyclerLongClick? = null

    var imvProfilePicture: ImageView? = null
    var tvName: TextView? = null
    var tvLastname: TextView? = null
    var tvActivityName: TextView? = null
    var imvTimePlan: ImageView? = null
    var imvLocationName: ImageView? = null
    var imvStatus: ImageView? = null
    var tvTimePlan: TextView? = null
    var tvLocationName: TextView? = null
    var tvStatus: TextView? = null
    var imvCheckState: ImageView? = null
    var imvHasAttachFile: ImageView? = null
    var linSpace: LinearLayout? = null

    init {
        imvProfilePicture = this.itemView.findViewById(R.id.imvProfilePicture)
        tvName = this.itemView.findViewById(th.co.velreria.empeo.R.id.tvName)
        tvLastname = this.itemView.findViewById(R.id.tv_lastname)
        tvActivityName = this.itemView.findViewById(R.id.tvActivityName)
        imvTimePlan = this.itemView.findViewById(R.id.imvTimePlan)
        imvLocationName = this.itemView.findViewById(R.id.imvLocationName)
        imvStatus = this.itemView.findViewById(R.id.imvStatus)
        tvTimePlan = this.itemView.findViewById(R.id.tvTimePlan)
        tvLocationName = this.itemView.findViewById(R.id.tvLocationName)
        tvStatus = this.itemView.findViewById(R.id.tvStatus)
        imvCheckState = this.itemView.findViewById(R.id.imvCheckState)
        imvHasAttachFile = this.itemView.findViewById(R.id.imvHasAttachFile)
        linSpace = this.itemView.findViewById(R.id.linSpace)

        // The profile picture prefers its own listener and falls back to the item click
        imvProfilePicture?.setOnClickListener { view ->
            if (onImageProfileClick != null) {
                // adapterPosition is read when the tap happens, not at bind time, so it follows
                // moves; it can be RecyclerView.NO_POSITION while the row is being removed.
                onImageProfileClick?.onTodoImageProfileClick(view, adapterPosition)
            } else {
                onItemRecyclerClick?.onItemRecyclerClick(view, adapterPosition)
            }
        }

        this.itemView.setOnClickListener(this)
        this.itemView.setOnLongClickListener(this)
    }

    override fun onClick(view: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(view,adapterPosition)
    }

    override fun onLongClick(view: View?): Boolean {
        onItemRecyclerLongClick?.onItemRecyclerLongClick(view,adapterPosition)
        // Returning true consumes the long press, so the row's click listener is not also fired
        // when the finger lifts, even when no long-click listener is set.
        return true
    }

}
