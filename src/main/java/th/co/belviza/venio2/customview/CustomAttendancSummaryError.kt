/*
 * A LinearLayout inflates the custom_attendance_summary_error layout into itself and then sets the
 * card's background to bg_attendance_summary. It has no setters, so its appearance is fixed when
 * it is constructed.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import th.co.belviza.venio2.R

class CustomAttendancSummaryError : LinearLayout {
    constructor(context: Context) : super(context){
        initial(context)
    }
    constructor(context: Context, attrs: AttributeSet): super(context,attrs){
        initial(context)
    }

    private fun initial(context: Context){
        val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val v = infalInflater?.inflate(R.layout.custom_attendance_summary_error, this)
        initialView(v!!)
    }

    private fun initialView(view: View){
        // The background is set in code after inflation, so it replaces any background the layout
        // gives this card.
        findViewById<CardView>(R.id.card_view_attandance_error).setBackgroundResource(R.drawable.bg_attendance_summary)
    }
}
