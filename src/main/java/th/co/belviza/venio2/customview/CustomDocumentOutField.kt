/*
 * A compound view that inflates its layout into itself and shows a leave code and a leave type
 * name. Both constructors call bindView, so the lateinit fields are set before any setter can run.
 * Each setter writes its text straight into the matching TextView.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R

class CustomDocumentOutField : LinearLayout {

    lateinit var linContainer: LinearLayout

    lateinit var tvLeaveCode: TextView

    lateinit  var tvTypeName: TextView

    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
        bindView()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        mContext = context
        bindView()
    }

    private fun bindView() {

        // Uses the View's own context, which is the same object stored in mContext.
        val view: View? = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(R.layout.custom_document_outfield_work, this)

        // The cast throws if the layout has no lin_container view.
        linContainer = view?.findViewById<LinearLayout>(R.id.lin_container) as LinearLayout

        // The !! throws if either ID is missing from the layout, so both text views must exist
        // there.
        tvLeaveCode = view?.findViewById(R.id.tv_leave_code)!!
        tvTypeName = view?.findViewById(R.id.tv_leave_type_name)!!
    }

    fun setLeaveCode(string: String) {
        tvLeaveCode.text = string
    }

    fun setTextLeaveTypeName(string: String) {
        tvTypeName.text = string
    }
}
