/*
 * Drives one target-summary row: it caches the row's views, gives the adapter setters for the
 * measure text, the measure date and the visibility of the interval block and edit button, and
 * passes taps on the whole row on to a listener that the adapter assigns after creating the
 * holder.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomTargetSummary

class CustomerSummaryViewholder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * While this stays null, taps on the row are received but ignored.
     */
    var onSummaryClick: View.OnClickListener? = null

    /**
     * These fields are non-null, so a layout lacking any of these ids makes construction throw a
     * NullPointerException.
     */
    var ctvCustomerTargetSummary: CustomTargetSummary = itemView.findViewById(R.id.ctp_target_summary)
    var linInterval: LinearLayout = itemView.findViewById(R.id.lin_interval)
    var imgEdit: ImageButton = itemView.findViewById(R.id.img_edit)
    var txtMeasure: TextView = itemView.findViewById(R.id.txt_measure)
    var txtDateMeasure: TextView = itemView.findViewById(R.id.txt_date_measure)

    init {
        // Registered once here, so a recycled holder keeps receiving clicks and only
        // onSummaryClick needs swapping on bind.
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the root view has this holder as its listener, so the check passes for row taps.
        if (v?.id == itemView?.id) {
            onSummaryClick?.onClick(v)
        }
    }

    fun setDateMeasure(date: String) {
        txtDateMeasure.text = date

    }

    fun setTextMeasure(text: String) {
        txtMeasure.text = text
    }

    fun setShowInterval() {
        linInterval.visibility = View.VISIBLE
    }

    fun setHideInterval() {
        linInterval.visibility = View.GONE
    }

    /**
     * False uses GONE, so the button also gives up its space in the layout.
     */
    fun vissibleImageEdit(value: Boolean) {
        if (value) {
            imgEdit.visibility = View.VISIBLE
        } else if (!value) {
            imgEdit.visibility = View.GONE
        }

    }
}
