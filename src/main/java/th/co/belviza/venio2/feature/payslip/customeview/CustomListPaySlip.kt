/*
 * Compound row view for one pay slip that inflates its layout into itself and keeps references to
 * the month-with-year and date text views, so callers can set their text.
 */
package th.co.belviza.venio2.feature.payslip.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import th.co.belviza.venio2.R

class CustomListPaySlip(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    var textViewMonthWithYear: TextView? = null
    var textViewDatePaySlip: TextView? = null

    init {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(
            R.layout.custom_list_pay_slip,
            this,
            true
        )
        textViewMonthWithYear = view.findViewById(R.id.textViewMonthWithYear)
        // This id comes from a different generated R class than the lookup above.
        textViewDatePaySlip = view.findViewById(th.co.velreria.empeo.R.id.textViewDatePaySlip)

    }
}
