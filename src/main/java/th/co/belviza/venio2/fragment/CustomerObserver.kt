/*
 * Reacts to a chosen customer by setting the view model's selection flag and writing the
 * customer's details into the fragment's customer card.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel

class CustomerObserver<T>(private val viewModel: CreateDealViewModel, val fragment: CreateDealFragment) :
    Observer<CustomerModel> {

    override fun onChanged(t: CustomerModel?) {
        // A null value is ignored, so the flag and the card keep their previous state.
        if (t != null) {
            viewModel.hasCustomerSelected.set(true)
            fragment.bindingView.cadCustomer.setActivityDetailText(t)
        }
    }
}
