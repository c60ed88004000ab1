/*
 * Holds sample data-binding state: observable title and button texts, a phone field and two sample
 * customers. buttonClicked and onEditText1Changed rewrite the text fields. onEditText2Changed
 * writes into the LiveData's customer and copies the name into phone.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.util.default_

class TestViewModel(context: Application) : AndroidViewModel(context) {

    val dataLoading: ObservableBoolean = ObservableBoolean(false)

    val passingAddress = SingleLiveEvent<AddressModel>()

    val tvTitle = ObservableField<String>("Title Initialize")

    val buttonText = ObservableField<String>("data binding works")

    val phone = ObservableField<String>("")

    val customerModel = ObservableField<CustomerModel>(CustomerModel().apply {
        customerName = "Sample Customer"
        phone = "191"
    })

    val model = MutableLiveData<CustomerModel>().default_(CustomerModel().apply {
        customerName = "adnroid 1234"
        phone = "1012"
    })

    fun buttonClicked() {
        buttonText.set("Button was Clicked")
        tvTitle.set("Button was Clicked.")
    }

    fun buttonSubmit(view: View) {

        when (view.id) {

        }
        println("")
    }

    fun onEditText1Changed(s: CharSequence) {
        buttonText.set(s.toString())
    }

    fun onEditText2Changed(s: CharSequence) {
        // This changes the current CustomerModel in place without setting a new value, so
        // observers of model are not notified. If model has no value, nothing is stored.
        model.value?.customerName = s.toString()
        // phone gets the customer name, or null when model has no value.
        phone.set(model.value?.customerName)
    }
}
