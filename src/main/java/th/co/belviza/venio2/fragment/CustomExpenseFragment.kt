/*
 * Lets the user enter or edit one custom expense, an amount and a note, and hands it back to the
 * hosting activity as JSON. newInstance packs the category name, type id and an optional existing
 * item into arguments. initView reads them, colours the status bar, fills the fields and wires the
 * save and delete taps. Save sends a one-element ExpenseDetailModel list and delete sends an empty
 * list plus "deleteTypeId". Both use the extra "expenseModelString", set RESULT_OK and finish the
 * activity.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_custom_expense.view.*

import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.util.buildFontSize

class CustomExpenseFragment : BaseFragment() {
    companion object {
        /**
         * The argument keys here must match the ones read in initView and setDetailCustomExpense.
         * A null listOfActiveItem is stored as null, so the form opens with empty fields.
         */
        fun newInstance(
            nameCategoriesExpense: String,
            expenseTypeId: Int,
            listOfActiveItem: ExpenseDetailModel? = null
        ): CustomExpenseFragment {
            val bundle = Bundle()
            bundle.putString("nameCategoriesExpense", nameCategoriesExpense)
            bundle.putInt("expenseTypeId", expenseTypeId)
            bundle.putParcelable("listOfActiveItem", listOfActiveItem)
            val fragment = CustomExpenseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var dialogInCompletedData: MaterialDialog? = null
    private var expenseTypeId: Int = 0
    private var nameCategoriesExpense: String = ""
    private var listOfActiveItem: ExpenseDetailModel? = null
    /**
     * inputValue and note are read again from the views on each save tap, before validation.
     */
    private var inputValue: String = ""
    private var note: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //ดึง data เก่ามา
        expenseTypeId = requireArguments().getInt("expenseTypeId")
        nameCategoriesExpense = arguments?.getString("nameCategoriesExpense").toString()

        // Every step below uses requireView, so initView must run after the fragment's view
        // exists.
        setPhoneStatusBarColor()
        setDetailCustomExpense()
        setDataForResult()
        onDeleteCustomExpense()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_custom_expense
    }

    private fun callBackDataCustomExpense(expenseTypeId : Int, inputValue: String, note: String) {
        //send Model (ปลายทาง)
        var expenseDetailModel = ExpenseDetailModel()
        val expenseDetailModelList = arrayListOf(
            expenseDetailModel.apply {
                this.expenseTypeId = expenseTypeId
                this.amount1 = inputValue.toDoubleOrNull()
                this.note = note
                this.categoryId = expenseTypeId
            }
        )
        //Change Model to string
        val expenseModelString = Gson().toJson(expenseDetailModelList)

        //send Model back as the activity result
        val intent = Intent()
        intent.putExtra("expenseModelString", expenseModelString)
        // setResult comes before finish, so the caller receives the data when the activity closes.
        requireActivity().let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    /**
     * The empty list serialises to "[]", and deleteTypeId tells the caller which expense type to
     * remove.
     */
    private fun deleteCustomExpenseButtonClicked() {
        //send Model (ปลายทาง)
        val expenseDetailModel = ArrayList<ExpenseDetailModel>()

        //Change Model to string
        val expenseModelString = Gson().toJson(expenseDetailModel)

        //send Model back as the activity result
        val intent = Intent()
        intent.putExtra("expenseModelString", expenseModelString)
        intent.putExtra("deleteTypeId", expenseTypeId)
        requireActivity().let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    private fun dialogInCompletedDataBuilder() {
        // A new dialog is built and stored on every call, replacing the previous reference.
        dialogInCompletedData =
            MaterialDialogHelper.getInstance().dialogNotifyBuilder(
                requireContext(),
                R.string.dialog_incompleteddata_incompleteddata_text,
                R.string.dialog_incompleteddata_incompleteddata_content
            ).buildFontSize()
        dialogInCompletedData?.show()
    }

    private fun onDeleteCustomExpense() {
        // bringToFront draws the delete icon above overlapping siblings so it can take the tap.
        requireView().imageViewDelete.bringToFront()
        requireView().imageViewDelete.setOnClickListener {
            deleteCustomExpenseButtonClicked()
        }
    }
    private fun setDataForResult() {
        requireView().constraintLayoutViewButtonSave.setOnClickListener {
            // Trimming turns input made only of spaces into an empty string.
            inputValue = requireView().editTextInputValue.text.toString().trim()
            note = requireView().customEditTextHintOverNote.getText()

            //validate: look for the first false result
            val validate = ValidationHelper(validateDataListBuilder()).validate(false).find { !it }

            // Saving goes ahead only when a false entry was found. Otherwise the incomplete-data
            // dialog is shown and the activity stays open.
            if(validate != null){
                callBackDataCustomExpense(expenseTypeId, inputValue, note)
            } else{
                dialogInCompletedDataBuilder()
            }
        }
    }

    /**
     * A non-empty inputValue gives a one-element list holding null, and a blank one gives an empty
     * list.
     */
    private fun validateDataListBuilder(): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()

        if(!inputValue.isNullOrEmpty()){
            arrayList.add(null)
        }

        return arrayList
    }

    private fun setDetailCustomExpense() {
        requireView().imageViewBack.setOnClickListener {
            requireActivity().finish()
        }

        //หัว toolbar
        nameCategoriesExpense = requireArguments().getString("nameCategoriesExpense").toString()
        listOfActiveItem = requireArguments().getParcelable("listOfActiveItem")

        requireView().textViewToolbar.text = nameCategoriesExpense

        // body
        if(listOfActiveItem != null){
            //input value
            requireView().editTextInputValue.setText(
                listOfActiveItem!!.amount1?.toString() ?: ""
            )

            requireView().customEditTextHintOverNote
                .setText(listOfActiveItem?.note ?: "")
        }
    }

    private fun setPhoneStatusBarColor() {
        //status bar
        requireActivity().window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.angel_white)

        // dark txt
        requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
