/*
 * Loads the current session through GetSessionUseCase and publishes it as LiveData for the splash
 * screen, sending errors to BaseViewModel's failure handling.
 */
package th.co.belviza.venio2.feature.launcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.session.Session
import th.co.belviza.venio2.domain.usecase.login.GetSessionUseCase

class SplashViewModel(private val getSessionUseCase: GetSessionUseCase) :
    BaseViewModel() {

    private val _session = MutableLiveData<Session>()
    val session: LiveData<Session> = _session

    private fun handleSession(session: Session) {
        _session.value = session
    }

    fun checkSession() {
        getSessionUseCase(UseCase.None()){
            // fold sends the failure side to handleFailure and the session side to handleSession,
            // so each call emits exactly one of them.
            it.fold(::handleFailure, ::handleSession)
        }
    }
}
