/*
 * Holds the latest Failure in LiveData for views to observe; postFailure and handleFailure both
 * set it synchronously, which LiveData requires on the main thread.
 */
package th.co.belviza.venio2.core.platform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import th.co.belviza.venio2.core.exception.Failure

abstract class BaseViewModel : ViewModel() {
    private val _failure = MutableLiveData<Failure>()
    val failure: LiveData<Failure> = _failure

    fun postFailure(failure: Failure) {
        _failure.value = failure
    }

    fun handleFailure(failure: Failure) = postFailure(failure)
}
