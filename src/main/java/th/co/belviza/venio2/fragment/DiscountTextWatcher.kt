/*
 * Parses the sale-order discount field on each text change as either a plain amount or a
 * percentage ending in "%", then writes the result to the fragment's view model and total text. A
 * plain amount goes into fragment.discount and vmDiscount and is subtracted from subTal. Input
 * that fails to parse as a number falls into the percentage path, which stores the percent in
 * vmDiscount and the computed amount in vmPercentToDiscount. setGrandTotal runs last on every
 * path, including the error paths.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import th.co.belviza.venio2.databinding.FragmentCreateSaleOrderBinding

class DiscountTextWatcher(
    private val binding: FragmentCreateSaleOrderBinding,
    private val fragment: CreateSaleOrderFragment
) :
    TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        try {

            // Resetting discount first means a failed parse on the next line leaves it at zero
            // rather than keeping the previous amount.
            fragment.discount = 0.0
            fragment.discount =
                if (s.toString()
                        .isBlank() || s.toString() == "." || s.toString() == "0." || s.toString() == "." || s.toString() == ".0" || s.toString() == "0.0" || s.toString() == "null"
                ) {
                    0.0
                } else s.toString().toDouble()
            if (s.toString().isNotBlank()) {

                // For example, with subTal 200, an input of 50 shows 150, while 250 replaces the
                // field text with 200.0.
                if (fragment.discount <= fragment.subTal) {
                    fragment.viewModel.vmDiscount.value = fragment.discount
                    fragment.bindingView.txtTotal.text =
                        fragment.convertToCurrency(fragment.subTal - fragment.discount)

                } else {
                    binding.edtInputDiscout.setText(fragment.subTal.toString())
                }
                fragment.viewModel.isCheckValidationDiscount = true
            } else {
                fragment.bindingView.txtTotal.text =
                    fragment.convertToCurrency(fragment.subTal - 0)
                // Empty input clears the discount and shows the full subtotal.
                fragment.viewModel.vmDiscount.value = null
                fragment.viewModel.isCheckValidationDiscount = false


            }
            fragment.viewModel.vmIsDiscountPercentage.value = false


        } catch (e: Exception) {
            // Not a plain amount: try to read it as a percentage such as "1%"
            if (s.toString().contains("%")) {
                fragment.viewModel.vmIsDiscountPercentage.value = true

                val discountPercent = s.toString()
                try {
                    // In this path vmDiscount holds the percent, not an amount: "10%" with subTal
                    // 200 stores 10.0 here and 20.0 in vmPercentToDiscount, and shows 180.
                    fragment.viewModel.vmDiscount.value =
                        s.toString().replace("%", "").toDouble()
                    val percent = discountPercent.replace("%", "").toDouble()
                    val nextFunctionToDiscountPercent =
                        fragment.subTal * (percent / 100)
                    fragment.viewModel.vmPercentToDiscount.value =
                        nextFunctionToDiscountPercent
                    fragment.bindingView.txtTotal.text =
                        fragment.convertToCurrency(fragment.subTal - nextFunctionToDiscountPercent)
                } catch (e: Exception) {
                    fragment.bindingView.edtInputDiscout.error =
                        "สามารถกรอกเป็นจำนวนเงิน หรือ ใส่ % ได้เท่านั้น เช่น 1 หรือ 1%"
                }
            } else {
                fragment.bindingView.edtInputDiscout.error =
                    "สามารถกรอกเป็นจำนวนเงิน หรือ ใส่ % ได้เท่านั้น เช่น 1 หรือ 1%"
            }
        }
        fragment.setGrandTotal()


    }
}
