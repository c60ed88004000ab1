/*
 * Shows a screen for editing an expense's remark and sending it to the server. The expense id and
 * starting remark come from the fragment arguments on first creation, or from the saved bundle
 * after recreation, and onSaveInstanceState writes them back under the same keys. Views are bound
 * in onCreateView before initial wires the toolbar, text box and save button. Tapping save shows a
 * progress dialog and sends the edited remark, but only when an id is set. A successful reply
 * hands RESULT_OK with the expense id to the activity and closes it.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.scrollMultiLine

class ExpenseRemarkFragment : Fragment() {
    /**
     * -1 marks that no id was provided, and the save button does nothing while it holds this
     * value.
     */
    private var expenseId = -1L
    /**
     * Holds the remark as received; edits stay in the text box and are read from there when
     * saving.
     */
    private var expenseRemark: String? = null

    private var ctvToolbar: CustomToolbar? = null
    private var incView: View? = null
    private var tvTopicHeader: TextView? = null
    private var edtRemark: EditText? = null
    private var btnSave: Button? = null

    private var dialogProgress: MaterialDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_expense_remark, container, false)
        bindView(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation the saved bundle is the source, and initial skips the arguments
        // whenever this bundle is non-null, so only one of the two branches runs.
        savedInstanceState?.apply {
            expenseId = getLong("expenseId")
            // An empty remark leaves the text box untouched.
            expenseRemark = getString("expenseRemark")?.apply {
                if (isNotEmpty())
                    edtRemark?.setText(this)
            }
        }
        initial(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("expenseId", expenseId)
        outState.putString("expenseRemark", expenseRemark)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogProgress?.dismiss()
    }

    private fun bindView(view: View){
        ctvToolbar = view.findViewById(R.id.ctv_toolbar_fragment_expense_remark)
        edtRemark = view.findViewById(R.id.edt_remark_fragment_expense_remark)
        btnSave = view.findViewById(R.id.btn_save_fragment_expense_remark)
        incView = view.findViewById(R.id.inc_remark_header)
        // The title view is looked up inside the included header layout, using an id from another
        // package's R class.
        tvTopicHeader = incView?.findViewById(th.co.velreria.empeo.R.id.tvTitle)
    }

    private fun initial(savedInstanceState: Bundle?) {
        // Needs the fragment to be attached, since context!! throws when it is null.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(context!!, null, R.string.dialog_progress_pleasewait_content).buildFontSize()
        ctvToolbar?.initialize()
            ?.setTextTitle(R.string.fragmentexpenseremark_remark_toolbar_header)

        tvTopicHeader?.setText(R.string.fragmentexpenseremark_remark_text)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                activity?.finish()
            }
        })

        // Arguments are read only on first creation; with a saved bundle, onActivityCreated has
        // already restored both values.
        savedInstanceState ?: apply {
            arguments?.apply {
                expenseId = getLong("expenseId")
                expenseRemark = getString("expenseRemark")?.apply {
                    if (isNotEmpty())
                        edtRemark?.setText(this)
                }
            }
        }

        edtRemark?.scrollMultiLine()

        btnSave?.apply {
            setOnClickListener {
                if (expenseId != -1L) {
                    dialogProgress?.show()
                    updateExpenseRemarkService()
                }
            }
        }
        // btnSave!! throws if the layout lacks the save button.
        ClickGuardHelper.guard(btnSave!!)
    }

    private fun updateExpenseRemarkService() {
        val service = APIClient.getClient(true).create(APIInterface::class.java)
        val expenseModel = ExpenseModel().apply {
            expenseId = this@ExpenseRemarkFragment.expenseId
            // An empty or null text box is sent as an empty string rather than null.
            remark = if (edtRemark?.text.isNullOrEmpty()) "" else edtRemark?.text.toString()
        }
        service.updateExpenseRemark(expenseId, expenseModel)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>?, t: Throwable?) {
                    // On failure the dialog closes and the screen stays open with the text
                    // unchanged, without any message to the user.
                    call?.cancel()
                    dialogProgress?.dismiss()
                }

                override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                    dialogProgress?.dismiss()
                    // A non-successful reply only closes the dialog, and response!! assumes the
                    // callback receives a non-null response.
                    if (response!!.isSuccessful) {
                        // The activity gets the id back under the same key it was read from.
                        activity?.setResult(
                            Activity.RESULT_OK,
                            Intent().apply { putExtra("expenseId", expenseId) }
                        )
                        activity?.finish()
                    }
                }
            })
    }
}
