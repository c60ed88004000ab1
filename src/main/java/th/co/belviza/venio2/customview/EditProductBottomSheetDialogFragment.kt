/*
 * Shows a bottom sheet with one text field, prefilled with a product name passed in through the
 * fragment arguments. Pressing the button posts the edited name on the default EventBus as a
 * QuotationEventBusModel with the EDIT_PRODUCT_NAME state, then closes the sheet. The name goes
 * from newInstance into the arguments bundle, is read back in onCreateView, and is shown by
 * setView, so the view setup steps depend on running in that order.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel

class EditProductBottomSheetDialogFragment : BottomSheetDialogFragment() {
    lateinit var btnAdd: Button
    lateinit var edtProductName: EditText
    lateinit var txtTopic: TextView
    var productName: String? = null
    private val SOME_INTENT_FILTER_ADD = "SOME_INTENT_FILTER_ADD"
    private val SOME_INTENT_FILTER_REMOVE = "SOME_INTENT_FILTER_REMOVE"

    companion object {
        /**
         * Stores the name under the "productName" key that initArguments reads back, so the two
         * keys must stay identical.
         */
        fun newInstance(productName : String): EditProductBottomSheetDialogFragment {
            return EditProductBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("productName", productName)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initArguments() {
        arguments?.let {
            productName = it.getString("productName")
        }
    }

    /**
     * Binds the views first because setEvent and setView use the lateinit fields. Arguments are
     * read before setView so the field can be prefilled; with no arguments, productName stays
     * null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.bottomsheet_edit_product, container, false)
        // Resizes the dialog window when the soft keyboard opens, instead of letting the keyboard
        // cover it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        initView(view)
        initArguments()
        setEvent()
        setView()
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    fun initView(view: View) {
        btnAdd = view.findViewById(R.id.btn_add)
        edtProductName = view.findViewById(R.id.edt_name_product)
        txtTopic = view.findViewById(R.id.txt_topic)
    }

    @SuppressLint("SetTextI18n")
    fun setEvent() {
        btnAdd.setOnClickListener {
            EventBus.getDefault().post(
                QuotationEventBusModel().apply {
                    this.state = AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME.id
                    // The text is sent exactly as typed, which includes an empty string if the
                    // field was cleared.
                    this.productName = edtProductName.text.toString()
                }
            )
            this.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setView() {
        txtTopic.text = "Product Name"
        edtProductName.setText(productName)
    }
}
