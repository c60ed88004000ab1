/*
 * Reflects the chosen customer in the view model's selected flag and the customer card.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.viewmodel.CreateContractViewModel

class CustomerSelectedObserver(
    private val viewModel: CreateContractViewModel,
    private val fragment: CreateContractFragment
) : Observer<CustomerModel> {
    override fun onChanged(customerModel: CustomerModel?) {
        if (customerModel != null) {
            viewModel.getHasCustomerSelected().set(true)
            fragment.bindingView.cadCustomer.setActivityDetailText(customerModel)
            fragment.viewModel.getStateCreate().value?.let { stateID ->
                if (stateID == CreateContractFragment.StateCreateContract.STATE_CREATE.id) {
                    // Only in create state is the customer's company id copied into the view
                    // model. A null companyId becomes -1.
                    fragment.viewModel.getCustomerId().value = customerModel.companyId ?: -1
                }
            }
        } else {
            viewModel.getHasCustomerSelected().set(false)
            fragment.bindingView.cadCustomer.clearAnimation()
        }
    }
}
