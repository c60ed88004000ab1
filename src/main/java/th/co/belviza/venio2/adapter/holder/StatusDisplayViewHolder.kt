/*
 * Holds the status and date-time text views of one row, looked up once at creation; no listener is
 * set, so the row only displays data.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.velreria.empeo.R

class StatusDisplayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    var tvStatus : TextView? =null
    var tvDatetime : TextView? =null

    init {
        this.tvStatus = itemView.findViewById(R.id.tv_status)
        this.tvDatetime = itemView.findViewById(th.co.belviza.venio2.R.id.tv_datetime)
    }
}
