/*
 * Keeps the view model's refNo in step with the reference field, up to 50 characters. Longer input
 * is rejected, and the field is reset to the stored refNo when one exists.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.databinding.FragmentCreateSaleOrderBinding
import th.co.belviza.venio2.listener.InputStringOnClick

class RefNoInputListener(
    private val binding: FragmentCreateSaleOrderBinding,
    private val fragment: CreateSaleOrderFragment
) : InputStringOnClick {
    override fun onTextChange(value: String) {

        val refNO = fragment.viewModel.refNo
        // Reference number is limited to 50 characters; longer input restores the previous value
        if (value.length <= 50) {
            fragment.viewModel.refNo = value
        } else {
            if (refNO != null) {
                binding.cedtPo.setText(refNO)
            }
        }

    }

}
