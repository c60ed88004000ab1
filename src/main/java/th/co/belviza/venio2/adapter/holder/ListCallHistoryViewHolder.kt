/*
 * Extends the appointment holder with a nested call-history list, and listens for taps on the row
 * itself but ignores them.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class ListCallHistoryViewHolder (itemView: View): TeamActivityAppointmentViewHolder(itemView), View.OnClickListener {
    var recyclerViewCallHistory: RecyclerView? = itemView.findViewById(R.id.recyclerViewCallHistory)


    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            itemView.id -> {
            }

            // Runs only if code elsewhere also sets this holder as the click listener on the
            // nested list. The tap then goes to onDetailClicked, which this class inherits.
            recyclerViewCallHistory?.id -> {
                onDetailClicked?.onClick(v)
            }
        }
    }
}
