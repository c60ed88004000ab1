/*
 * Wraps the submit button row of an expense list and reports presses to the adapter's listener,
 * passing the position and this holder itself.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.listener.OnItemExpenseRecyclerClick

class SubmitButtonExpenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) , View.OnClickListener{

    var onItemExpenseRecyclerClick: OnItemExpenseRecyclerClick? = null
    var btnSubmit: Button? = null

    init {
        btnSubmit = itemView.findViewById(R.id.btnSubmit)
        btnSubmit?.setOnClickListener(this)
        // The !! makes construction throw if the layout has no btnSubmit.
        ClickGuardHelper.guard(btnSubmit!!)
    }

    override fun onClick(v: View?) {
        onItemExpenseRecyclerClick?.onItemExpenseRecyclerClick(adapterPosition, this)
    }
}
