/*
 * Runs a login request through LoginUseCase and publishes the outcome as LiveData: login raises
 * isLoading, the use case callback lowers it, then a Session goes to session while a failure goes
 * to handleFailure.
 */
package th.co.belviza.venio2.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.session.Session
import th.co.belviza.venio2.domain.usecase.login.LoginUseCase

class LoginViewModel(
    private val loginUseCase: LoginUseCase
) : BaseViewModel() {

    private val _session: MutableLiveData<Session> = MutableLiveData()
    val session: LiveData<Session>
        get() = _session

    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    private fun handleLoginSession(session: Session) {
        this._session.value = session
    }


    fun login(username: String, password: String) {
        isLoading.value = true
        loginUseCase(LoginUseCase.Params(username, password)) {
            // Cleared before fold, so the loading flag drops for both a failure and a session.
            isLoading.value = false
            it.fold(::handleFailure, ::handleLoginSession)
        }
    }


}
