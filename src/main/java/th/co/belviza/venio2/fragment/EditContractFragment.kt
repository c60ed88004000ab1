/*
 * Reuses the create-contract screen for editing: the contract id from the arguments goes to the
 * view model, and the state is switched to edit.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle

class EditContractFragment : CreateContractFragment() {

    override fun initArguments() {
        super.initArguments()
        arguments?.let {
            viewModel.setContractId(it.getInt("contractId"))
            viewModel.getStateCreate().value = StateCreateContract.STATE_EDIT.id
        }
    }

    companion object {
        /**
         * Stores the id under the same key that initArguments reads.
         */
        fun newInstance(contractId: Int): EditContractFragment {
            val fragment = EditContractFragment()
            val args = Bundle()
            args.putInt("contractId", contractId)
            fragment.arguments = args
            return fragment
        }
    }

}
