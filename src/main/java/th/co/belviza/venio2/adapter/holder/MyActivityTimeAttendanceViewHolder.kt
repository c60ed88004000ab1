/*
 * Holds one topic text view for a time-attendance row.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class MyActivityTimeAttendanceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var txtTopic: TextView

    init{
        // The non-null cast throws during construction if the id is missing.
        txtTopic = itemView.findViewById(R.id.tv_date_end) as TextView
    }
}
