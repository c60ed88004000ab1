/*
 * Passes one address between screens: updateAddress pushes it into passingAddress, which delivers
 * it to a single observer once.
 */
package th.co.belviza.venio2.viewmodel

import androidx.lifecycle.ViewModel

import th.co.belviza.venio2.model.AddressModel

class ShareActivityEventViewModel : ViewModel() {
    val passingAddress = SingleLiveEvent<AddressModel>()

    fun updateAddress(address: AddressModel) {
        passingAddress.value = address
    }
}
